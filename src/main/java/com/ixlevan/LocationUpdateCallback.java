/*
 * Makes each location update the tracker's current fix and announces it as a "location" event
 * carrying the location's text.
 */
package com.ixlevan;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Takes each location update as the tracker's fix.
 */
public final class LocationUpdateCallback extends LocationCallback {
    public final LocationTracker tracker;

    public LocationUpdateCallback(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        // Only the newest location of the batch is used; a result without one changes nothing and
        // fires no event.
        Location location = result.getLastLocation();
        if (location != null) {
            LocationFix fix = LocationTracker.locationFixOf(tracker);
            fix.location = location;
            // A live update clears the stale mark, which the last-known-location listener leaves
            // as it was.
            fix.stale = false;
            LocationTracker.dispatchEvent(tracker, "location", location.toString());
        }
    }
}
