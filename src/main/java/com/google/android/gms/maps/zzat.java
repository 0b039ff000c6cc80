/*
 * Wraps an OnMapReadyCallback for zzau.getMapAsync: each zzb call builds a new GoogleMap around
 * the received b and delivers it to the callback.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.a0;
import com.google.android.gms.maps.internal.b;

final class zzat extends a0 {
    final OnMapReadyCallback zza;

    public zzat(zzau fragmentDelegate,
                OnMapReadyCallback onMapReadyCallback) {
        zza = onMapReadyCallback;
    }

    @Override
    public final void zzb(b bVar) throws RemoteException {
        zza.onMapReady(new GoogleMap(bVar));
    }
}
