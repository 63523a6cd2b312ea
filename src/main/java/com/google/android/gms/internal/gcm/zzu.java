/*
 * Records suppressed exceptions in a zzs store keyed by the source Throwable, rather than on the
 * Throwable itself.
 */
package com.google.android.gms.internal.gcm;

import strings.StringDecoder;

final class zzu extends zzr {
    private final zzs zzdw = new zzs();

    @Override
    public final void zzd(Throwable sourceException, Throwable suppressed) {
        if (suppressed == sourceException) {
            throw new IllegalArgumentException(StringDecoder.decode(18209), suppressed);
        } else if (suppressed == null) {
            throw new NullPointerException(StringDecoder.decode(18208));
        } else {
            // The object returned for sourceException with flag true receives the suppressed
            // exception through add.
            this.zzdw.zzd(sourceException, true).add(suppressed);
        }
    }
}
