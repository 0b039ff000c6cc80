/*
 * Adapts a StreetViewPanorama.OnStreetViewPanoramaChangeListener to the v0 callback type by
 * forwarding each s from zzb to onStreetViewPanoramaChange.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.v0;
import com.google.android.gms.maps.model.s;

final class zzai extends v0 {
    final StreetViewPanorama.OnStreetViewPanoramaChangeListener zza;

    public zzai(StreetViewPanorama streetViewPanorama, StreetViewPanorama.OnStreetViewPanoramaChangeListener onStreetViewPanoramaChangeListener) {
        super();
        this.zza = onStreetViewPanoramaChangeListener;
    }

    @Override
    public final void zzb(s streetViewPanoramaLocation) {
        // The s passes through as is, with no wrapping or checks.
        this.zza.onStreetViewPanoramaChange(streetViewPanoramaLocation);
    }
}
