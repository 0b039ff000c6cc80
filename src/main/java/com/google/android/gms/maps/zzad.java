/*
 * Links a Fragment's lifecycle to a d map delegate. Every lifecycle method forwards to the
 * delegate and rethrows any RemoteException as androidx.startup.c, which must be unchecked because
 * these methods declare no checked exceptions. Methods that take a Bundle never pass the caller's
 * bundle on: they build a fresh innerBundle with k1.b(bundle, innerBundle), hand that to the
 * delegate, and then call k1.b(innerBundle, bundle) with the arguments reversed. The fragment is
 * read only in onCreate, for its "MapOptions" argument.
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
import com.google.android.gms.maps.internal.d;
import com.google.android.gms.maps.internal.k1;

final class zzad implements c {
    /**
     * Receives every call; both fields are fixed in the constructor.
     */
    private final d zzb;
    private final Fragment zza;

    public zzad(Fragment fragment, d delegate) {
        n.j(delegate);
        this.zzb = delegate;
        n.j(fragment);
        this.zza = fragment;
    }

    public final void getMapAsync(OnMapReadyCallback onMapReadyCallback) {
        try {
            // The callback does not run here; the delegate calls the zzac's zzb later, and each
            // such call gives a new GoogleMap.
            this.zzb.j(new zzac(this, onMapReadyCallback));
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onCreate(Bundle bundle) {
        try {
            Bundle innerBundle = new Bundle();
            k1.b(bundle, innerBundle);
            Bundle arguments = this.zza.getArguments();
            // A fragment without arguments, or whose arguments lack "MapOptions", sends the
            // delegate only what k1.b put into innerBundle.
            if (arguments != null && arguments.containsKey("MapOptions")) {
                k1.c(innerBundle, "MapOptions", arguments.getParcelable("MapOptions"));
            }
            // The delegate sees innerBundle, which may now hold the "MapOptions" value taken from
            // the fragment's arguments.
            this.zzb.onCreate(innerBundle);
            k1.b(innerBundle, bundle);
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            Bundle innerBundle = new Bundle();
            k1.b(bundle, innerBundle);
            b wrappedView = this.zzb.u(new com.google.android.gms.dynamic.d<>(layoutInflater), new com.google.android.gms.dynamic.d<>(viewGroup), innerBundle);
            k1.b(innerBundle, bundle);
            // The b that u returns goes through d.R2 and is cast to View, so a result that is not
            // a View throws ClassCastException.
            return (View) com.google.android.gms.dynamic.d.R2(wrappedView);
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onDestroy() {
        try {
            this.zzb.onDestroy();
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onDestroyView() {
        try {
            this.zzb.onDestroyView();
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onInflate(Activity activity, Bundle optionsBundle, Bundle bundle) {
        // This read happens outside the try, so a null optionsBundle throws NullPointerException
        // and a "MapOptions" value that is not a GoogleMapOptions throws ClassCastException; a
        // missing key passes null on to l0.
        GoogleMapOptions googleMapOptions = (GoogleMapOptions) optionsBundle.getParcelable("MapOptions");
        try {
            Bundle innerBundle = new Bundle();
            k1.b(bundle, innerBundle);
            this.zzb.l0(new com.google.android.gms.dynamic.d<>(activity), googleMapOptions, innerBundle);
            k1.b(innerBundle, bundle);
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onLowMemory() {
        try {
            this.zzb.onLowMemory();
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onPause() {
        try {
            this.zzb.onPause();
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onResume() {
        try {
            this.zzb.onResume();
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            Bundle innerBundle = new Bundle();
            k1.b(bundle, innerBundle);
            this.zzb.onSaveInstanceState(innerBundle);
            k1.b(innerBundle, bundle);
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onStart() {
        try {
            this.zzb.onStart();
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    @Override // com.google.android.gms.dynamic.c
    public final void onStop() {
        try {
            this.zzb.onStop();
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    /**
     * Uses the same innerBundle steps as onCreate and onSaveInstanceState, but forwards to the
     * delegate's p.
     */
    public final void zza(Bundle bundle) {
        try {
            Bundle innerBundle = new Bundle();
            k1.b(bundle, innerBundle);
            this.zzb.p(innerBundle);
            k1.b(innerBundle, bundle);
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }

    /**
     * Forwards to the delegate's m with no bundle.
     */
    public final void zzb() {
        try {
            this.zzb.m();
        } catch (RemoteException e) {
            throw new androidx.startup.c(e);
        }
    }
}
