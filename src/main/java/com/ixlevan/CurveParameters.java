package com.ixlevan;

/**
 * A source of location fixes that can be started and stopped.
 */
public interface CurveParameters {
    void stopLocationUpdates();

    void startLocationUpdates();

    LocationFix getLocationHelper();
}
