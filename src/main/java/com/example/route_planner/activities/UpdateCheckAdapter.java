package com.example.route_planner.activities;

import android.util.Log;

public final class UpdateCheckAdapter implements com.google.android.play.core.tasks.OnFailureListener {
    public final int mode;

    public UpdateCheckAdapter(int mode) {
        this.mode = mode;
    }

    @Override // com.google.android.play.core.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        // The failure is only logged; nothing is retried here.
        int defaultCode = Home.DEFAULT_CODE;
        Log.d("checkUpdate", "addOnFailureListener: " + exception.getMessage());
    }
}
