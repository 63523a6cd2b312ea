/* Stand-in for a piece of the GCM library (not served): attaching through the platform's own suppression. */
package com.google.android.gms.internal.gcm;

final class zzv extends zzr {
    @Override
    public final void zzd(Throwable throwable, Throwable suppressed) {
        throwable.addSuppressed(suppressed);
    }
}
