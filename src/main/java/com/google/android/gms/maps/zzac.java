/*
 * Wraps an OnMapReadyCallback as an a0 so that each zzb call passes a new GoogleMap around the
 * given b to onMapReady; zzad.getMapAsync creates it.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.a0;
import com.google.android.gms.maps.internal.b;

final class zzac extends a0 {
    final OnMapReadyCallback zza;

    public zzac(zzad mapFragmentDelegate, OnMapReadyCallback onMapReadyCallback) {
        super();
        this.zza = onMapReadyCallback;
    }

    @Override
    public final void zzb(b iMapDelegate) throws RemoteException {
        this.zza.onMapReady(new GoogleMap(iMapDelegate));
    }
}
