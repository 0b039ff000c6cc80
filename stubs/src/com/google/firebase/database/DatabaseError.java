// Stand-in for Firebase Realtime Database's DatabaseError (firebase-database): why a read failed.
package com.google.firebase.database;

public class DatabaseError {
    static final int UNAVAILABLE = -10;

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message + " (" + code + ")";
    }
}
