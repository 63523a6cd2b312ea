/*
 * Writes a last-known-location result into the tracker's shared fix, so the tracker has a position
 * before live updates arrive.
 */
package com.ixlevan;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Takes the last known location as the tracker's first fix.
 */
public final class LastLocationListener implements OnSuccessListener<Location> {
    public final LocationTracker tracker;

    public LastLocationListener(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSuccess(Location location) {
        // A null result means no location is known; the fix stays as it is, including its stale
        // mark.
        if (location != null) {
            LocationTracker.locationFixOf(tracker).location = location;
        }
    }
}
