// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database): the root of the
// stand-in database; listeners get their snapshot (or the error) on the main looper, after the
// call returns, as the real one delivers them. The data never changes, so a value listener hears
// once, unless it is removed first.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonElement;

public class DatabaseReference {
    private final FirebaseDatabase database;

    DatabaseReference(FirebaseDatabase database) {
        this.database = database;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        deliver(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    private void deliver(ValueEventListener listener) {
        database.listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!database.listeners.contains(listener)) return;
            JsonElement root = database.root();
            if (root == null) {
                listener.onCancelled(database.loadError());
                return;
            }
            listener.onDataChange(new DataSnapshot(root));
        });
    }
}
