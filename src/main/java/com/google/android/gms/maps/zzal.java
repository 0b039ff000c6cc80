/*
 * Adapts a StreetViewPanorama long-click listener to the z0 type: each zzb call passes its t
 * argument directly to onStreetViewPanoramaLongClick on the stored listener, on the calling
 * thread.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.z0;
import com.google.android.gms.maps.model.t;

final class zzal extends z0 {
    final StreetViewPanorama.OnStreetViewPanoramaLongClickListener zza;

    public zzal(StreetViewPanorama streetViewPanorama,
                StreetViewPanorama.OnStreetViewPanoramaLongClickListener onStreetViewPanoramaLongClickListener) {
        zza = onStreetViewPanoramaLongClickListener;
    }

    @Override
    public final void zzb(t tVar) {
        zza.onStreetViewPanoramaLongClick(tVar);
    }
}
