/*
 * Asks the fused location provider for a fix as soon as the tracker is built. The constructor
 * passes LastLocationListener a request for the last known location, and sends updates to
 * LocationUpdateCallback on the main looper. The request permits at most one update within 5000
 * ms. The static methods give package code access to the shared LocationFix and to onEvent.
 * stopLocationUpdates removes the callback only once the helper holds a location.
 */
package com.ixlevan;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public final class LocationTracker implements CurveParameters {
    
    private LocationFix helper;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient locationClient;
    
    private LastLocationListener lastLocationListener;

    public LocationTracker(Context context) {
        lastLocationListener = new LastLocationListener(this);
        locationClient = LocationServices.getFusedLocationProviderClient(context);
        helper = new LocationFix();
        locationCallback = new LocationUpdateCallback(this);
        locationClient.getLastLocation().addOnSuccessListener(lastLocationListener);
        // This must run before requestLocationUpdates below, which reads locationRequest.
        createLocationRequest(5000L);
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    static LocationFix locationFixOf(LocationTracker tracker) {
        return tracker.helper;
    }

    static void dispatchEvent(LocationTracker tracker, String event, String detail) {
        tracker.onEvent(event, detail);
    }

    private void createLocationRequest(long duration) {
        // The 1000 ms interval matters little because setMaxUpdates(1) ends the request after its
        // first update. The request also expires after duration ms and needs 500 ms and 10 m
        // between updates.
        LocationRequest.Builder builder = new LocationRequest.Builder(1000L);
        builder.setMaxUpdates(1);
        builder.setDurationMillis(duration);
        builder.setMinUpdateIntervalMillis(500L);
        builder.setMinUpdateDistanceMeters(10.0f);
        locationRequest = builder.build();
    }

    @Override // com.ixlevan.CurveParameters
    public void stopLocationUpdates() {
        if (helper.location != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override // com.ixlevan.CurveParameters
    public void startLocationUpdates() {
        // The same one-update request is reused, so each call yields at most one more update.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    @Override // com.ixlevan.CurveParameters
    public LocationFix getLocationHelper() {
        return helper;
    }

    private void onEvent(String event, String detail) {
        // events are ignored
    }
}
