/*
 * Routes the two l1 callbacks to a stored GoogleMap.CancelableCallback: zzb calls its onCancel and
 * zzc calls its onFinish.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.l1;

final class zzaa extends l1 {
    private final GoogleMap.CancelableCallback zza;

    public zzaa(GoogleMap.CancelableCallback cancelableCallback) {
        this.zza = cancelableCallback;
    }

    @Override
    public final void zzb() {
        this.zza.onCancel();
    }

    @Override
    public final void zzc() {
        this.zza.onFinish();
    }
}
