/*
 * Holds three values, labelled code, payload and priority by toString. code is null, payload is
 * the a0 passed in, and priority is set to HIGHEST. equals accepts any c and compares all three
 * values through the accessors, and hashCode combines the same three.
 */
package com.google.android.datatransport;

import com.google.firebase.crashlytics.internal.model.a0;

public final class a<T> extends c<T> {
    public final Integer a = null;
    public final T b;
    public final d c;

    public a(a0 payload) {
        d priority = d.HIGHEST;
        // Rejecting a null payload keeps b non-null, so equals and hashCode can call it directly.
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.b = (T) payload;
        this.c = priority;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof c) {
            c other = (c) o;
            Integer code = a;
            // Because a is null, two objects can be equal only when the other's a() also returns
            // null.
            if (code == null ? other.a() == null : code.equals(other.a())) {
                Object payload = other.b();
                if (b.equals(payload) && c.equals(other.c())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer code = a;
        // With code null the first term is 0 ^ 1000003; each multiplication wraps in 32-bit int
        // arithmetic before the next hash is XORed in.
        return (((code == null ? 0 : code.hashCode()) ^ 1000003) * 1000003 ^ b.hashCode()) * 1000003 ^ c.hashCode();
    }

    @Override
    public final Integer a() {
        return a;
    }

    @Override
    public final T b() {
        return b;
    }

    @Override
    public final d c() {
        return c;
    }

    @Override
    public final String toString() {
        return "Event{code=" + a + ", payload=" + b + ", priority=" + c + "}";
    }
}
