/*
 * One adapter with an int mode serves several library callback interfaces. a(JsonReader) parses
 * one JSON object into a model: mode 4 reads a filename and Base64 contents, while any other mode
 * reads name, size, uuid and baseAddress into a builder. apply(Cursor) joins the blob column of
 * every remaining row into one byte array. c(Context) reports the app's target SDK version as
 * text.
 */
package com.example.route_planner.activities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.datatransport.runtime.scheduling.persistence.q;

import java.io.IOException;
import java.util.ArrayList;

public final class PayloadAdapter implements com.google.android.material.navigation.g.a, q.a,
        com.google.firebase.platforminfo.f.a, com.google.firebase.crashlytics.internal.model.serialization.a.a_2 {
    /**
     * Read only by a(JsonReader), where 4 picks the filename/contents branch and every other value
     * picks the name/size/uuid/baseAddress branch.
     */
    public final int mode;

    public PayloadAdapter(int mode) {
        this.mode = mode;
    }

    @Override // com.google.firebase.crashlytics.internal.model.serialization.a.a_2
    public final Object a(JsonReader reader) throws IOException {
        switch (this.mode) {
            case 4: {
                com.google.firebase.encoders.json.d encoder = com.google.firebase.crashlytics.internal.model.serialization.a.a_5;
                reader.beginObject();
                String filename = null;
                byte[] contents = null;
                while (reader.hasNext()) {
                    String nextName = reader.nextName();
                    // Dereferencing the key makes a null name fail at once with
                    // NullPointerException.
                    nextName.getClass();
                    if (!nextName.equals("filename")) {
                        if (!nextName.equals("contents")) {
                            // Unknown keys are skipped, so extra fields in the JSON don't break
                            // parsing.
                            reader.skipValue();
                        } else {
                            // Flag 2 is Base64.NO_WRAP; malformed Base64 makes decode throw
                            // IllegalArgumentException.
                            contents = Base64.decode(reader.nextString(), 2);
                            if (contents == null) {
                                throw new NullPointerException("Null contents");
                            }
                        }
                    } else {
                        filename = reader.nextString();
                        if (filename == null) {
                            throw new NullPointerException("Null filename");
                        }
                    }
                }
                reader.endObject();
                // Gathers the absent fields; an object with only "filename" leaves " contents", so
                // the exception reads "Missing required properties: contents".
                String missing = "";
                if (filename == null) {
                    missing = " filename";
                }
                if (contents == null) {
                    missing = missing.concat(" contents");
                }
                if (missing.isEmpty()) {
                    return new com.google.firebase.crashlytics.internal.model.f(filename, contents);
                }
                throw new IllegalStateException("Missing required properties:".concat(missing));
            }
            default: {
                com.google.firebase.encoders.json.d encoder = com.google.firebase.crashlytics.internal.model.serialization.a.a_5;
                com.google.firebase.crashlytics.internal.model.n.a builder = new com.google.firebase.crashlytics.internal.model.n.a();
                reader.beginObject();
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    key.getClass();
                    // 65535 marks an unmatched key; the hash switch narrows the candidates and
                    // equals confirms them, because different strings can share a hash code.
                    char keyIndex = 65535;
                    switch (key.hashCode()) {
                        case 3373707:
                            if (key.equals("name")) {
                                keyIndex = 0;
                                break;
                            }
                            break;
                        case 3530753:
                            if (key.equals("size")) {
                                keyIndex = 1;
                                break;
                            }
                            break;
                        case 3601339:
                            if (key.equals("uuid")) {
                                keyIndex = 2;
                                break;
                            }
                            break;
                        case 346371981:
                            if (key.equals("baseAddress")) {
                                keyIndex = 3;
                                break;
                            }
                            break;
                    }
                    if (keyIndex == 0) {
                        String name = reader.nextString();
                        if (name != null) {
                            builder.c = name;
                        } else {
                            throw new NullPointerException("Null name");
                        }
                    } else if (keyIndex == 1) {
                        builder.b = reader.nextLong();
                    } else if (keyIndex == 2) {
                        // The uuid arrives Base64-encoded and is decoded to bytes, then turned
                        // into a String with the charset held in a0.a.
                        builder.d_3 = new String(Base64.decode(reader.nextString(), 2), com.google.firebase.crashlytics.internal.model.a0.a);
                    } else if (keyIndex != 3) {
                        reader.skipValue();
                    } else {
                        builder.a = reader.nextLong();
                    }
                }
                reader.endObject();
                return builder.a();
            }
        }
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.q.a
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        com.google.android.datatransport.b encoding = q.v;
        ArrayList chunks = new ArrayList();
        int totalLength = 0;
        // Starts from the cursor's current position, so only rows not yet passed are read; chunks
        // and a running total are kept so the result is allocated once.
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            chunks.add(blob);
            totalLength += blob.length;
        }
        // With blobs of 3 and 5 bytes this is an 8-byte array holding the first at offset 0 and
        // the second at offset 3; an empty cursor gives a zero-length array.
        byte[] result = new byte[totalLength];
        int offset = 0;
        for (int index = 0; index < chunks.size(); index++) {
            byte[] chunk = (byte[]) chunks.get(index);
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            offset += chunk.length;
        }
        return result;
    }

    @Override // com.google.firebase.platforminfo.f.a
    public final String c(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A target SDK of 33 yields "33"; with no ApplicationInfo the result is the empty string.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }
}
