/*
 * Adapts an OnMapReadyCallback to the a0 callback type, so each zzb call delivers the given b,
 * wrapped in a GoogleMap, to onMapReady.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.a0;
import com.google.android.gms.maps.internal.b;

final class zzaf extends a0 {
    final OnMapReadyCallback zza;

    public zzaf(zzag mapViewDelegate, OnMapReadyCallback onMapReadyCallback) {
        super();
        this.zza = onMapReadyCallback;
    }

    @Override
    public final void zzb(b iMapDelegate) throws RemoteException {
        // Every call builds a separate GoogleMap, so two calls give the callback two distinct
        // wrapper objects.
        this.zza.onMapReady(new GoogleMap(iMapDelegate));
    }
}
