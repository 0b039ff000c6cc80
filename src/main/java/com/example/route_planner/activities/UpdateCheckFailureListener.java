/*
 * Receives the failure of an update check from a Play Core task and writes the exception's message
 * to the debug log under the tag checkUpdate.
 */
package com.example.route_planner.activities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class UpdateCheckFailureListener implements com.google.android.play.core.tasks.OnFailureListener {
    public final int mode;

    public UpdateCheckFailureListener(int mode) {
        this.mode = mode;
    }

    /**
     * A null exception message is appended as the text null, so the log line is still written.
     */
    @Override // com.google.android.play.core.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        // The failure is only logged; nothing is retried here.
        Log.d("checkUpdate", "addOnFailureListener: " + exception.getMessage());
    }
}
