// Stand-in for Firebase Realtime Database's FirebaseDatabase (firebase-database): one database
// whose data is the JSON file firebase-database.json on the class path (stubs/data).
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class FirebaseDatabase {
    static final String DATA_FILE = "firebase-database.json";
    private static FirebaseDatabase instance;

    /** The listeners added and not removed, of every reference. */
    final Set<ValueEventListener> listeners = Collections.newSetFromMap(new IdentityHashMap<>());
    private JsonElement root;
    private DatabaseError loadError;

    private FirebaseDatabase() {}

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this);
    }

    /** The whole tree, read once; null with loadError set when the file can't be read. */
    synchronized JsonElement root() {
        if (root == null && loadError == null) {
            try (InputStream in = FirebaseDatabase.class.getClassLoader().getResourceAsStream(DATA_FILE)) {
                if (in == null) {
                    loadError = new DatabaseError(DatabaseError.UNAVAILABLE, DATA_FILE + " is not on the class path");
                } else {
                    try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        root = JsonParser.parseReader(reader);
                    }
                }
            } catch (Exception e) {
                loadError = new DatabaseError(DatabaseError.UNAVAILABLE, "can't read " + DATA_FILE + ": " + e.getMessage());
            }
        }
        return root;
    }

    synchronized DatabaseError loadError() {
        return loadError;
    }
}
