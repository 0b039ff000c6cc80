/*
 * Stores named values in nested scopes for an evaluator: each scope has its own values and
 * constants maps and a parent link, and lookups walk outward from the innermost scope. Evaluation
 * goes to the bridge of type u, which receives the current scope with each value. isReady reuses
 * the same four untyped slots for four other objects, so which methods may be called depends on
 * what the constructor was given.
 */
package com.example.route_planner.databinding;

import com.android.billingclient.api.u;
import com.google.android.gms.internal.measurement.f;
import com.google.android.gms.internal.measurement.h;
import com.google.android.gms.internal.measurement.p;
import com.unity3d.services.ads.gmascar.bridges.a;
import com.unity3d.services.ads.gmascar.bridges.b;
import com.unity3d.services.ads.gmascar.bridges.c;
import com.unity3d.services.ads.gmascar.bridges.e;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// The four slots hold either a scope (parent, evaluator, values, constants) or four bridges checked by isReady().
public final class EvaluationScope {
    public final Object parent;
    public final Object bridge;
    public final Object values;
    public final Object constants;

    public EvaluationScope(Object parent, Object bridge, Object values, Object constants) {
        this.parent = parent;
        this.bridge = bridge;
        this.values = values;
        this.constants = constants;
    }

    /**
     * maybeParent may be null for the outermost scope, where resolve, isDefined and assign stop
     * walking.
     */
    public EvaluationScope(EvaluationScope maybeParent, u bridge) {
        this.values = new HashMap<>();
        this.constants = new HashMap<>();
        this.parent = maybeParent;
        this.bridge = bridge;
    }

    public final EvaluationScope createChild() {
        return new EvaluationScope(this, (u) bridge);
    }

    public final p evaluateValue(p value) {
        return ((u) bridge).f(this, value);
    }

    /**
     * Evaluates elements in the order block.C() yields their indices and returns the last result,
     * or p.c for an empty block; a result that is an h is returned at once, skipping the remaining
     * elements.
     */
    public final p executeBlock(f block) {
        p result = p.c;
        for (Iterator<Integer> it = block.C(); it.hasNext(); ) {
            int i = it.next();
            result = ((u) bridge).f(this, block.u(i));
            if (result instanceof h) {
                return result;
            }
        }
        return result;
    }

    public final p resolve(String name) {
        if (((Map) values).containsKey(name)) {
            return (p) ((Map) values).get(name);
        }
        if (parent != null) {
            return ((EvaluationScope) parent).resolve(name);
        }
        throw new IllegalArgumentException(String.format("%s is not defined", name));
    }

    /**
     * Writes only here, so it shadows: with parent x=1, declare("x", 2) on a child leaves the
     * parent at 1. A null value removes the entry, so values never maps a name to null; names in
     * constants stay unchanged.
     */
    public final void declare(String name, p value) {
        if (((Map) constants).containsKey(name)) {
            return;
        }
        if (value == null) {
            ((Map) values).remove(name);
        } else {
            ((Map) values).put(name, value);
        }
    }

    /**
     * If this scope lacks the name but an outer one has it, the nearest such scope is updated:
     * with parent x=1, assign("x", 2) on the child sets the parent to 2. Otherwise it writes or
     * creates the name here.
     */
    public final void assign(String name, p value) {
        if (!((Map) values).containsKey(name) && parent != null && ((EvaluationScope) parent).isDefined(name)) {
            ((EvaluationScope) parent).assign(name, value);
            return;
        }

        if (((Map) constants).containsKey(name)) {
            return;
        }
        if (value == null) {
            ((Map) values).remove(name);
        } else {
            ((Map) values).put(name, value);
        }
    }

    /**
     * Checks only the values maps up the chain, never constants.
     */
    public final boolean isDefined(String name) {
        if (((Map) values).containsKey(name)) {
            return true;
        }
        if (parent != null) {
            return ((EvaluationScope) parent).isDefined(name);
        }
        return false;
    }

    /**
     * Meant for an instance whose slots hold the e, c, b and a objects; other contents make a cast
     * throw ClassCastException. Any null slot gives false, and && stops calling g() at the first
     * false.
     */
    public final boolean isReady() {
        e firstBridge = (e) parent;
        if (firstBridge == null) {
            return false;
        }
        c secondBridge = (c) bridge;
        if (secondBridge == null) {
            return false;
        }
        b thirdBridge = (b) values;
        if (thirdBridge == null) {
            return false;
        }
        a fourthBridge = (a) constants;
        if (fourthBridge == null) {
            return false;
        }
        return firstBridge.g() && secondBridge.g() && thirdBridge.g() && fourthBridge.g();
    }
}
