/*
 * Reverse-geocodes a location on a background thread and records the outcome as a
 * ConnectionStatus. The constructor starts the worker, and the worker runs lookup, which polls
 * until a time budget runs out. Each pass checks permissions, checks the fix and asks the Geocoder
 * for one address. Results go into the fields result, addresses and lastLocation, which
 * countryCode and toString read while the worker may still be writing them. Status 1 means
 * addresses were found and 9 means none were; codes 2 to 7 cover the other outcomes.
 */
package com.ixlevan;

import strings.StringDecoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Process;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class GeocodeTask {
    public List addresses;
    public LocationFix lastLocation;
    public Geocoder geocoder;
    public LocationFix pendingLocation;
    public ConnectionStatus result;
    public boolean done;
    public Thread worker;

    /**
     * j is the polling budget in milliseconds handed to lookup. When no Geocoder is present, no
     * thread starts and result is set to 5 at once, as it is for any exception during setup.
     */
    public GeocodeTask(Context context, LocationFix locationFix, long j) {
        try {
            this.geocoder = new Geocoder(context, Locale.getDefault());
            if (!isGeocoderPresent()) {
                this.result = new ConnectionStatus(5, StringDecoder.decode(10262));
            } else {
                Thread thread = new Thread(() -> {
                    this.lookup(context, locationFix, 1, j);
                });
                this.worker = thread;
                thread.start();
            }
        } catch (Exception e) {
            this.result = new ConnectionStatus(5, ErrorMessages.messageFor(e));
        }
    }

    /**
     * j is the start time of the attempt, so the message holds the elapsed milliseconds and the
     * current thread name. A null or empty list gives status 9; otherwise the status is 1.
     */
    public static ConnectionStatus buildResult(List list, long j) {
        String decode = StringDecoder.decode(10263);
        if (list == null || list.isEmpty()) {
            long currentTimeMillis = System.currentTimeMillis();
            String decode2 = StringDecoder.decode(10265);
            String stringBuilder = new StringBuilder(decode2).append(currentTimeMillis - j).append(decode).append(Thread.currentThread().getName()).toString();
            return new ConnectionStatus(9, stringBuilder);
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        String decode3 = StringDecoder.decode(10264);
        String stringBuilder2 = new StringBuilder(decode3).append(currentTimeMillis2 - j).append(decode).append(Thread.currentThread().getName()).toString();
        return new ConnectionStatus(1, stringBuilder2);
    }

    public static boolean isGeocoderPresent() {
        return Geocoder.isPresent();
    }

    public final String countryCode() {
        List list = this.addresses;
        // Returns the first address's country code, or null when there is no non-empty address
        // list or its first entry is null.
        return (list == null || list.isEmpty() || this.addresses.get(0) == null) ? null : ((Address) this.addresses.get(0)).getCountryCode();
    }

    /**
     * i is the maximum result count passed to getFromLocation. Clearing lastLocation first makes
     * the first pass query the Geocoder.
     */
    public final void lookup(Context context, LocationFix locationFix, int i, long j) {
        this.lastLocation = null;
        // The loop ends at now + j or once done is true. done is reset to false here, so an
        // earlier stop does not carry over.
        long currentTimeMillis = System.currentTimeMillis() + j;
        this.done = false;
        while (System.currentTimeMillis() < currentTimeMillis && !this.done) {
            long currentTimeMillis2 = System.currentTimeMillis();
            LocationFix locationFix2 = locationFix != null ? new LocationFix(locationFix) : null;
            attempt:
            {
                // checkPermission returns -1 for denied, so status 2 is set only when both named
                // permissions are denied. The labeled break then skips to the pacing step.
                if (context.checkPermission(StringDecoder.decode(10266), Process.myPid(), Process.myUid()) == -1) {
                    if (context.checkPermission(StringDecoder.decode(10267), Process.myPid(), Process.myUid()) == -1) {
                        this.result = new ConnectionStatus(2, StringDecoder.decode(10268));
                        break attempt;
                    }
                }
                if (locationFix2 == null || locationFix2.location == null) {
                    this.result = new ConnectionStatus(3, StringDecoder.decode(10270));
                } else if (locationFix2.skipGeocoding) {
                    this.result = new ConnectionStatus(4, StringDecoder.decode(10269) + locationFix2.location.toString());
                } else {
                    LocationFix last = this.lastLocation;
                    // Only geocode again when the fix differs from the last one looked up
                    if (last == null || !locationFix2.location.equals(last.location) || locationFix2.skipGeocoding != last.skipGeocoding) {
                        try {
                            this.pendingLocation = locationFix2;
                            double latitude = locationFix2.location.getLatitude();
                            double longitude = locationFix2.location.getLongitude();
                            List fromLocation = this.geocoder.getFromLocation(latitude, longitude, i);
                            this.addresses = fromLocation;
                            this.result = buildResult(fromLocation, currentTimeMillis2);
                            // lastLocation changes only after a successful query, so a failed
                            // lookup is tried again with the same fix on the next pass.
                            this.lastLocation = new LocationFix(this.pendingLocation);
                        } catch (IOException e) {
                            this.result = new ConnectionStatus(6, ErrorMessages.messageFor(e));
                        } catch (RuntimeException e2) {
                            this.result = new ConnectionStatus(7, ErrorMessages.messageFor(e2));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                }
            }
            // Pads each pass to at least 200 ms: a pass taking 50 ms sleeps 150 ms, and one taking
            // 300 ms still sleeps 200 ms.
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
            long sleepMillis = 200;
            if (currentTimeMillis3 < 200) {
                sleepMillis = 200 - currentTimeMillis3;
            }
            try {
                Thread.sleep(sleepMillis);
            } catch (InterruptedException e3) {
                // Restores the interrupt flag instead of ending the loop; the deadline still
                // decides when lookup returns.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final String toString() {
        return new StringBuilder(StringDecoder.decode(10271)).append(this.result).append(StringDecoder.decode(10272)).append(this.addresses).append(StringDecoder.decode(10273)).append(this.lastLocation).append(StringDecoder.decode(10274)).append(this.pendingLocation).append(StringDecoder.decode(10275)).append(this.geocoder).append('}').toString();
    }
}
