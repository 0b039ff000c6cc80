/*
 * Adapts a StreetViewPanorama.OnStreetViewPanoramaCameraChangeListener to the t0 callback type, so
 * each zzb call forwards its StreetViewPanoramaCamera to the listener.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.t0;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

final class zzaj extends t0 {
    final StreetViewPanorama.OnStreetViewPanoramaCameraChangeListener zza;

    public zzaj(StreetViewPanorama streetViewPanorama, StreetViewPanorama.OnStreetViewPanoramaCameraChangeListener onStreetViewPanoramaCameraChangeListener) {
        super();
        this.zza = onStreetViewPanoramaCameraChangeListener;
    }

    @Override
    public final void zzb(StreetViewPanoramaCamera streetViewPanoramaCamera) {
        // The camera object goes to the listener as received; the StreetViewPanorama passed to the
        // constructor is not kept.
        this.zza.onStreetViewPanoramaCameraChange(streetViewPanoramaCamera);
    }
}
