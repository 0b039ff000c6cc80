/*
 * Rebuilds a StreetViewPanoramaOptions from a Parcel by reading tagged fields until dataPosition
 * reaches the bound p from b.p. The low 16 bits of each header int pick the field. Ids 2 to 11
 * fill locals that start as null or zero, and any other id goes to b.o. After the loop b.f runs
 * with p, and the ten values go to the constructor in id order.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.u;

public final class zzap implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int p = b.p(parcel);
        StreetViewPanoramaCamera streetViewPanoramaCamera = null;
        String str = null;
        LatLng latLng = null;
        Integer num = null;
        u uVar = null;
        byte b2 = 0;
        byte b3 = 0;
        byte b4 = 0;
        byte b5 = 0;
        byte b6 = 0;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            // Casting to char keeps only the low 16 bits: a header whose low half is 6 reaches
            // case 6 whatever its high half holds, while the full readInt still goes to the
            // reader.
            switch ((char) readInt) {
                case 2:
                    streetViewPanoramaCamera = b.b(parcel, readInt, StreetViewPanoramaCamera.CREATOR);
                    break;
                case 3:
                    str = b.c(parcel, readInt);
                    break;
                case 4:
                    latLng = b.b(parcel, readInt, LatLng.CREATOR);
                    break;
                case 5:
                    // nullable integer: a zero-sized field means null
                    int n = b.n(parcel, readInt);
                    if (n == 0) {
                        num = null;
                        break;
                    } else {
                        // For a non-empty field, b.q is called with n and 4 before exactly one int
                        // is read and boxed into num.
                        b.q(parcel, n, 4);
                        num = parcel.readInt();
                        break;
                    }
                case 6:
                    b2 = b.h(parcel, readInt);
                    break;
                case 7:
                    b3 = b.h(parcel, readInt);
                    break;
                case 8:
                    b4 = b.h(parcel, readInt);
                    break;
                case 9:
                    b5 = b.h(parcel, readInt);
                    break;
                case 10:
                    b6 = b.h(parcel, readInt);
                    break;
                case 11:
                    uVar = b.b(parcel, readInt, u.CREATOR);
                    break;
                default:
                    b.o(parcel, readInt);
                    break;
            }
        }
        b.f(parcel, p);
        // Fields absent from the parcel keep their defaults, so a parcel with no fields yields all
        // nulls and zero bytes; a repeated id keeps its last value.
        return new StreetViewPanoramaOptions(streetViewPanoramaCamera, str, latLng, num, b2, b3, b4, b5, b6, uVar);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new StreetViewPanoramaOptions[i];
    }
}
