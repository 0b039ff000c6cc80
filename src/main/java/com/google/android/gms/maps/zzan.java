/*
 * Bridges an android.app.Fragment's lifecycle to a street-view delegate of type h: every lifecycle
 * method calls the matching delegate method, and any RemoteException is rethrown wrapped in
 * androidx.startup.c. Methods that take a state Bundle never give the caller's Bundle to the
 * delegate. They run k1.b from it into a fresh Bundle, pass the fresh one, then run k1.b back into
 * the caller's Bundle. onCreate also puts the fragment's "StreetViewPanoramaOptions" argument into
 * that fresh Bundle. getStreetViewPanoramaAsync wraps the caller's callback in a zzam before
 * passing it to the delegate's t.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.internal.n;
import com.google.android.gms.dynamic.b;
import com.google.android.gms.dynamic.c;
import com.google.android.gms.dynamic.d;
import com.google.android.gms.maps.internal.h;
import com.google.android.gms.maps.internal.k1;

final class zzan implements c {
    /**
     * Delegate that receives every forwarded call; set once in the constructor.
     */
    private final h zzb;
    /**
     * Host fragment, read only in onCreate for its arguments.
     */
    private final Fragment zza;

    public zzan(Fragment fragment, h delegate) {
        n.j(delegate);
        zzb = delegate;
        n.j(fragment);
        zza = fragment;
    }

    public final void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback onStreetViewPanoramaReadyCallback) {
        try {
            zzb.t(new zzam(this, onStreetViewPanoramaReadyCallback));
        } catch (RemoteException e) {
            // Wrapping in androidx.startup.c lets the checked RemoteException leave a method with
            // no throws clause, so that exception type must be unchecked.
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onCreate(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            k1.b(bundle, bundle2);
            Bundle arguments = zza.getArguments();
            // With no arguments, or arguments that lack the key, the delegate gets only what k1.b
            // carried over. Otherwise the stored value is passed to k1.c under the same key.
            if (arguments != null && arguments.containsKey("StreetViewPanoramaOptions")) {
                k1.c(bundle2, "StreetViewPanoramaOptions",
                        arguments.getParcelable("StreetViewPanoramaOptions"));
            }
            zzb.onCreate(bundle2);
            // Runs only after the delegate's onCreate returns, so changes it made to bundle2 reach
            // the caller's Bundle; if onCreate throws, this step is skipped.
            k1.b(bundle2, bundle);
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            k1.b(bundle, bundle2);
            b u = zzb.u(new d<>(layoutInflater), new d<>(viewGroup), bundle2);
            k1.b(bundle2, bundle);
            // The b returned by u goes through d.R2 and is cast to View; a result that is not a
            // View would throw ClassCastException here.
            return (View) d.R2(u);
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onDestroy() {
        try {
            zzb.onDestroy();
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onDestroyView() {
        try {
            zzb.onDestroyView();
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onInflate(Activity activity, Bundle bundle, Bundle bundle2) {
        try {
            Bundle bundle3 = new Bundle();
            k1.b(bundle2, bundle3);
            // Only the activity, wrapped in a new d, and the fresh copy of the third argument
            // reach the delegate; the second Bundle argument is not passed on.
            zzb.O0(new d<>(activity), bundle3);
            k1.b(bundle3, bundle2);
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onLowMemory() {
        try {
            zzb.onLowMemory();
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onPause() {
        try {
            zzb.onPause();
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onResume() {
        try {
            zzb.onResume();
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            k1.b(bundle, bundle2);
            zzb.onSaveInstanceState(bundle2);
            k1.b(bundle2, bundle);
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onStart() {
        try {
            zzb.onStart();
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onStop() {
        try {
            zzb.onStop();
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }
}
