/*
 * Ready-callback adapter tied to zzax: each zzb call wraps its g argument in a new
 * StreetViewPanorama and passes it at once to the stored callback's onStreetViewPanoramaReady.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.b1;
import com.google.android.gms.maps.internal.g;

final class zzaw extends b1 {
    final OnStreetViewPanoramaReadyCallback zza;

    public zzaw(zzax fragmentDelegate,
                OnStreetViewPanoramaReadyCallback onStreetViewPanoramaReadyCallback) {
        zza = onStreetViewPanoramaReadyCallback;
    }

    @Override
    public final void zzb(g gVar) throws RemoteException {
        zza.onStreetViewPanoramaReady(new StreetViewPanorama(gVar));
    }
}
