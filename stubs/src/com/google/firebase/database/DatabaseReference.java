// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database): a path in the
// stand-in database; listeners get their snapshot (or the error) on the main looper, after the
// call returns, as the real one delivers them. The data never changes, so a value listener hears
// once.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonElement;
import java.util.Arrays;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String[] more = pathString.replaceAll("^/+|/+$", "").split("/+");
        String[] joined = Arrays.copyOf(path, path.length + more.length);
        System.arraycopy(more, 0, joined, path.length, more.length);
        return new DatabaseReference(database, joined);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        deliver(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    private void deliver(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JsonElement root = database.root();
            if (root == null) {
                listener.onCancelled(database.loadError());
                return;
            }
            DataSnapshot snapshot = new DataSnapshot(root);
            for (String key : path) snapshot = snapshot.child(key);
            listener.onDataChange(snapshot);
        });
    }
}
