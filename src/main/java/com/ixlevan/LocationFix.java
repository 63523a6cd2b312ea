package com.ixlevan;

import android.location.Location;

/**
 * The last location fix: the location, whether it is stale, and whether it must not be geocoded.
 */
public final class LocationFix {
    public Location location;
    public boolean stale;
    public boolean skipGeocoding;

    public LocationFix() {
    }

    public LocationFix(LocationFix other) {
        this.location = other.location;
        this.stale = other.stale;
        this.skipGeocoding = other.skipGeocoding;
    }

    @Override
    public String toString() {
        return "LocationFix{" + location + ", stale=" + stale + ", skipGeocoding=" + skipGeocoding + "}";
    }
}
