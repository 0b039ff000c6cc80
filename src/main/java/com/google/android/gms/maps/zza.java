/*
 * Adapts a GoogleMap.OnMarkerClickListener to the c0 callback type, so each zzb call becomes one
 * onMarkerClick call on the stored listener.
 */
package com.google.android.gms.maps;

import com.google.android.gms.internal.maps.b0;
import com.google.android.gms.maps.internal.c0;
import com.google.android.gms.maps.model.j;

final class zza extends c0 {
    final GoogleMap.OnMarkerClickListener zza;
    public zza(GoogleMap googleMap, GoogleMap.OnMarkerClickListener onMarkerClickListener) {
        this.zza = onMarkerClickListener;
    }

    @Override
    public final boolean zzb(b0 delegate) {
        // A new j is built around the b0 on every call, and the listener's boolean is returned
        // unchanged.
        return this.zza.onMarkerClick(new j(delegate));
    }
}
