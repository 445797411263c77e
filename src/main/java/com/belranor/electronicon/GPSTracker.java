/*
 * Takes a single location snapshot when constructed and never asks for updates. The getters return
 * the snapshot's coordinates, or 0.0 when neither provider had a last known fix. showSettingsAlert
 * builds a dialog on the stored context, and its positive button opens the system location
 * settings.
 */
package com.belranor.electronicon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

public class GPSTracker {

    private final Context mContext;
    private Location location;

    // Takes the device's last known location, from the network provider or else from GPS.
    public GPSTracker(Context context) {
        this.mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Network is asked first, and GPS is consulted only when network has no fix, so a network
        // fix is used whether or not a GPS fix is newer.
        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
    }

    public double getLatitude() {
        // 0.0 also means "no fix", so a caller cannot tell a missing location from a real point on
        // the equator or the prime meridian.
        return location == null ? 0.0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0.0 : location.getLongitude();
    }

    // Asks the user to turn location on, opening the location settings.
    public void showSettingsAlert() {
        // AlertDialog needs a context that can show windows, so mContext must be an Activity for
        // this to display.
        new AlertDialog.Builder(mContext)
                .setTitle("Location settings")
                .setMessage("Location is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only dismisses the dialog; the coordinates stay at whatever the
                        // constructor read.
                        dialog.cancel();
                    }
                })
                .show();
    }
}
