/*
 * Bridges an androidx Fragment hosting a map to a delegate of type d, forwarding each lifecycle
 * call and rethrowing any RemoteException wrapped in androidx.startup.c. State Bundles follow one
 * pattern: k1.b copies from the caller's Bundle into a fresh one, the delegate is called with the
 * fresh one, then k1.b copies back into the caller's. onCreate adds the fragment's "MapOptions"
 * argument to that fresh Bundle. onInflate instead reads GoogleMapOptions from its own Bundle
 * argument. getMapAsync hands the callback to the delegate's j inside a zzat, and zza and zzb
 * expose the delegate's p and m.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.internal.n;
import com.google.android.gms.dynamic.b;
import com.google.android.gms.dynamic.c;
import com.google.android.gms.maps.internal.d;
import com.google.android.gms.maps.internal.k1;

final class zzau implements c {
    private final d zzb;
    /**
     * Host fragment; only onCreate reads it, for its "MapOptions" argument.
     */
    private final Fragment zza;

    public zzau(Fragment fragment, d delegate) {
        n.j(delegate);
        zzb = delegate;
        n.j(fragment);
        zza = fragment;
    }

    public final void getMapAsync(OnMapReadyCallback onMapReadyCallback) {
        try {
            zzb.j(new zzat(this, onMapReadyCallback));
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onCreate(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            k1.b(bundle, bundle2);
            Bundle arguments = zza.getArguments();
            // If the fragment has no arguments or no "MapOptions" key, bundle2 goes to the
            // delegate without it.
            if (arguments != null && arguments.containsKey("MapOptions")) {
                k1.c(bundle2, "MapOptions", arguments.getParcelable("MapOptions"));
            }
            zzb.onCreate(bundle2);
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
            // relax the thread policy while the view is created, then restore it
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
            try {
                b u = zzb.u(new com.google.android.gms.dynamic.d<>(layoutInflater),
                        new com.google.android.gms.dynamic.d<>(viewGroup), bundle2);
                // Restored before the back-copy and the unwrap, so k1.b and d.R2 run under the
                // caller's original policy.
                StrictMode.setThreadPolicy(threadPolicy);
                k1.b(bundle2, bundle);
                return (View) com.google.android.gms.dynamic.d.R2(u);
            } catch (Throwable th) {
                // The failure path restores the policy too; without this, the permissive policy
                // would stay on this thread. The rethrown Throwable keeps its type, so a
                // RemoteException still reaches the outer catch.
                StrictMode.setThreadPolicy(threadPolicy);
                throw th;
            }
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
        // This lookup runs before the try and reads the second argument, so a null bundle throws
        // outside the RemoteException wrapping. A missing key yields null, which is passed to l0
        // as is, and a value of another type fails the cast.
        GoogleMapOptions googleMapOptions = (GoogleMapOptions) bundle.getParcelable("MapOptions");
        try {
            Bundle bundle3 = new Bundle();
            k1.b(bundle2, bundle3);
            zzb.l0(new com.google.android.gms.dynamic.d<>(activity), googleMapOptions, bundle3);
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

    /**
     * Follows the same copy-in, call, copy-back pattern as onSaveInstanceState, but sends the
     * fresh Bundle to the delegate's p.
     */
    public final void zza(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            k1.b(bundle, bundle2);
            zzb.p(bundle2);
            k1.b(bundle2, bundle);
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    /**
     * The method zzb and the field zzb share a name; zzb.m() here resolves to the field, since
     * Java keeps field and method names apart.
     */
    public final void zzb() {
        try {
            zzb.m();
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }
}
