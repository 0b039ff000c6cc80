// Stand-in for play-services-location's SettingsClient: checks the location settings against the
// device's own LocationManager. The real Task (play-services-tasks) completes on the main looper:
// with a LocationSettingsResponse when a GPS or network provider is enabled, else with a
// ResolvableApiException of status RESOLUTION_REQUIRED whose resolution opens the location
// settings screen.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (gps || network) {
                source.setResult(new LocationSettingsResponse());
            } else {
                Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                PendingIntent resolution = PendingIntent.getActivity(context, 0, settings,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                source.setException(new ResolvableApiException(new Status(
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "RESOLUTION_REQUIRED", resolution)));
            }
        });
        return source.getTask();
    }
}
