/*
 * Rebuilds a GoogleMapOptions from a Parcel for the Parcelable machinery. createFromParcel reads
 * tagged fields until the data position reaches the end value from b.p, dispatching each on its
 * field id and keeping the last value seen for each id. Ids it never meets keep their defaults: -1
 * for the byte fields, 0 for field4 and null for the object and boxed fields. The collected values
 * then go to the GoogleMapOptions constructor in ascending id order.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class zzab implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = b.p(parcel);
        // Each fieldN local holds the value read for the parcel field with id N.
        byte field19 = -1;
        // The -1 default separates a byte field that never appeared in the parcel from any value
        // that was read for it.
        byte field15 = -1;
        int field4 = 0;
        byte field14 = -1;
        byte field12 = -1;
        byte field11 = -1;
        byte field10 = -1;
        byte field9 = -1;
        byte field8 = -1;
        byte field7 = -1;
        byte field6 = -1;
        byte field3 = -1;
        byte field2 = -1;
        CameraPosition cameraPosition = null;
        Float field16 = null;
        Float field17 = null;
        LatLngBounds latLngBounds = null;
        Integer field20 = null;
        String field21 = null;
        // Fields may come in any order and may repeat, since each case simply overwrites its
        // local.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header as the field id; for
            // example a header of 0x00080011 gives 17 and lands in field17.
            switch ((char) readInt) {
                case 2:
                    field2 = b.h(parcel, readInt);
                    continue;
                case 3:
                    field3 = b.h(parcel, readInt);
                    continue;
                case 4:
                    field4 = b.l(parcel, readInt);
                    continue;
                case 5:
                    cameraPosition = b.b(parcel, readInt, CameraPosition.CREATOR);
                    continue;
                case 6:
                    field6 = b.h(parcel, readInt);
                    continue;
                case 7:
                    field7 = b.h(parcel, readInt);
                    continue;
                case '\b':
                    field8 = b.h(parcel, readInt);
                    continue;
                case '\t':
                    field9 = b.h(parcel, readInt);
                    continue;
                case '\n':
                    field10 = b.h(parcel, readInt);
                    continue;
                case 11:
                    field11 = b.h(parcel, readInt);
                    continue;
                case '\f':
                    field12 = b.h(parcel, readInt);
                    continue;
                // Id 13 has no case of its own, so it is passed to b.o together with every id not
                // listed.
                case '\r':
                default:
                    b.o(parcel, readInt);
                    continue;
                case 14:
                    field14 = b.h(parcel, readInt);
                    continue;
                case 15:
                    field15 = b.h(parcel, readInt);
                    continue;
                case 16:
                    field16 = b.j(parcel, readInt);
                    continue;
                case 17:
                    field17 = b.j(parcel, readInt);
                    continue;
                case 18:
                    latLngBounds = b.b(parcel, readInt, LatLngBounds.CREATOR);
                    continue;
                case 19:
                    field19 = b.h(parcel, readInt);
                    continue;
                case 20:
                    // Field 20 is read by hand so that it can be absent: when b.n gives 0 the
                    // Integer stays null, otherwise the next int in the parcel becomes its value.
                    // The break leaves only the switch, so the loop goes on exactly as continue
                    // would.
                    int size = b.n(parcel, readInt);
                    if (size != 0) {
                        b.q(parcel, size, 4);
                        field20 = parcel.readInt();
                        break;
                    } else {
                        field20 = null;
                        break;
                    }
                case 21:
                    field21 = b.c(parcel, readInt);
                    continue;
            }
        }
        // Runs once the loop has stopped, with the same end value from b.p.
        b.f(parcel, end);
        // Nineteen arguments for ids 2 to 21 without 13; CameraPosition sits at id 5 and
        // LatLngBounds at id 18.
        return new GoogleMapOptions(field2, field3, field4, cameraPosition, field6, field7, field8, field9, field10, field11, field12, field14, field15, field16, field17, latLngBounds, field19, field20, field21);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // The array's slots start out null.
        return new GoogleMapOptions[size];
    }
}
