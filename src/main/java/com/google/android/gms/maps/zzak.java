/*
 * Adapts a StreetViewPanorama click listener to the x0 type: each zzb call passes its t argument,
 * unchanged, to the stored listener's onStreetViewPanoramaClick.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.x0;
import com.google.android.gms.maps.model.t;

final class zzak extends x0 {
    final StreetViewPanorama.OnStreetViewPanoramaClickListener zza;

    public zzak(StreetViewPanorama streetViewPanorama,
                StreetViewPanorama.OnStreetViewPanoramaClickListener onStreetViewPanoramaClickListener) {
        zza = onStreetViewPanoramaClickListener;
    }

    @Override
    public final void zzb(t tVar) {
        zza.onStreetViewPanoramaClick(tVar);
    }
}
