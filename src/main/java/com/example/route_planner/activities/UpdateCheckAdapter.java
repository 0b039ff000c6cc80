package com.example.route_planner.activities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;

import com.google.android.datatransport.runtime.scheduling.persistence.q;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The mode picks behaviour in a(), h() and apply(). In a(), mode 6 delegates parsing. In h(), mode
 * 0 builds installations. In apply(), mode 1 queries and mode 2 maps rows. Any other value takes
 * each method's default branch.
 */
public final class UpdateCheckAdapter implements com.google.android.play.core.tasks.a, q.a,
        com.google.firebase.platforminfo.f.a, com.google.firebase.inject.a.a_2,
        com.google.firebase.crashlytics.internal.model.serialization.a.a_2,
        com.google.firebase.database.collection.c.a.a_2, com.google.firebase.components.e {
    public final int mode;

    public UpdateCheckAdapter(int mode) {
        this.mode = mode;
    }

    @Override // com.google.firebase.inject.a.a_2
    public final void e(com.google.firebase.inject.b provider) {
    }

    @Override // com.google.firebase.crashlytics.internal.model.serialization.a.a_2
    public final Object a(JsonReader reader) throws IOException {
        switch (this.mode) {
            case 6:
                return com.google.firebase.crashlytics.internal.model.serialization.a.d(reader);
            default:
                com.google.firebase.encoders.json.d encoder = com.google.firebase.crashlytics.internal.model.serialization.a.a_5;
                reader.beginObject();
                Integer importance = null;
                com.google.firebase.crashlytics.internal.model.b0 frames = null;
                String name = null;
                while (reader.hasNext()) {
                    String nextName = reader.nextName();
                    nextName.getClass();
                    switch (nextName) {
                        case "importance":
                            importance = Integer.valueOf(reader.nextInt());
                            break;
                        case "name":
                            String nextString = reader.nextString();
                            if (nextString == null) {
                                throw new NullPointerException("Null name");
                            }
                            name = nextString;
                            break;
                        case "frames":
                            // Each element is parsed in order by a.a. An empty array still yields
                            // a non-null frames value, which counts as present.
                            ArrayList frameList = new ArrayList();
                            reader.beginArray();
                            while (reader.hasNext()) {
                                frameList.add(com.google.firebase.crashlytics.internal.model.serialization.a.a(reader));
                            }
                            reader.endArray();
                            frames = new com.google.firebase.crashlytics.internal.model.b0<>(frameList);
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                // The error lists every absent field in the order name, importance, frames, for
                // example " name frames".
                String missing = "";
                if (name == null) {
                    missing = " name";
                }
                if (importance == null) {
                    missing = missing.concat(" importance");
                }
                if (frames == null) {
                    missing = androidx.activity.result.d.d(missing, " frames");
                }
                if (missing.isEmpty()) {
                    // importance cannot be null here because the missing-field check passed, so
                    // unboxing is safe.
                    return new com.google.firebase.crashlytics.internal.model.q(name, importance.intValue(), frames);
                }
                throw new IllegalStateException("Missing required properties:".concat(missing));
        }
    }

    @Override // com.google.android.play.core.tasks.a
    public final void b(Exception exception) {
        // The failure is only logged; nothing is retried here.
        int defaultCode = Home.DEFAULT_CODE;
        Log.d("checkUpdate", "addOnFailureListener: " + exception.getMessage());
    }

    @Override // com.google.firebase.platforminfo.f.a
    public final String c(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A null installer gives an empty string instead of passing null on.
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override // com.google.firebase.components.e
    public final Object h(com.google.firebase.components.v container) {
        switch (this.mode) {
            case 0:
                return FirebaseInstallationsRegistrar.a(container);
            default:
                Set versions = container.b(com.google.firebase.platforminfo.d.class);
                com.google.firebase.platforminfo.c instance = com.google.firebase.platforminfo.c.b;
                // Lazy creation of the shared c instance. The second read inside the lock stops
                // two threads from each creating one.
                if (instance == null) {
                    synchronized (com.google.firebase.platforminfo.c.class) {
                        instance = com.google.firebase.platforminfo.c.b;
                        if (instance == null) {
                            instance = new com.google.firebase.platforminfo.c();
                            com.google.firebase.platforminfo.c.b = instance;
                        }
                    }
                }
                return new com.google.firebase.platforminfo.b(versions, instance);
        }
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.q.a
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 1: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                com.google.android.datatransport.b encoding = q.v;
                // Selects each transport context that has at least one event; distinct drops the
                // duplicates the join produces. The rows are mapped by a mode 2 adapter.
                return (List) q.A(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new UpdateCheckAdapter(2));
            }
            case 2: {
                Cursor cursor = (Cursor) obj;
                com.google.android.datatransport.b encoding = q.v;
                ArrayList contexts = new ArrayList();
                while (cursor.moveToNext()) {
                    // The columns are read by index in SELECT order: 1 is backend_name, 2 is
                    // priority, 3 is extras.
                    com.google.android.datatransport.runtime.j.a builder = com.google.android.datatransport.runtime.r.a();
                    builder.b(cursor.getString(1));
                    builder.c(com.google.android.datatransport.runtime.util.a.b(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    // Null extras stay null instead of being decoded.
                    builder.b = string == null ? null : Base64.decode(string, 0);
                    contexts.add(builder.a());
                }
                return contexts;
            }
            default:
                // True when the cursor has another row; on a fresh cursor that means the result is
                // non-empty.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
        }
    }
}
