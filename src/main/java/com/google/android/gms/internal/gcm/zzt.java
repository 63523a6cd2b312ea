/*
 * A weak reference to a Throwable whose hash is the referent's identity hash, captured at
 * construction. The hash therefore stays the same after the referent is collected. Equality
 * requires the same class and hash, then the same referent object.
 */
package com.google.android.gms.internal.gcm;

import strings.StringDecoder;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final class zzt extends WeakReference<Throwable> {
    private final int zzdv;

    public zzt(Throwable referent, ReferenceQueue<Throwable> referenceQueue) {
        super(referent, referenceQueue);
        // A null referent is rejected because its identity hash would be meaningless as a key.
        if (referent == null) {
            throw new NullPointerException(StringDecoder.decode(18220));
        }
        this.zzdv = System.identityHashCode(referent);
    }

    public final boolean equals(Object obj) {
        if (obj == null || obj.getClass() != zzt.class) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        zzt other = (zzt) obj;
        if (this.zzdv != other.zzdv) {
            return false;
        }
        Throwable throwable = (Throwable) get();
        Throwable throwable2 = (Throwable) other.get();
        // If both referents are cleared and the hashes match, the result is true (null == null).
        // If only one is cleared, the result is false. Otherwise the referents must be the same
        // object.
        if (throwable2 != null || throwable == null) {
            return throwable2 == throwable;
        }
        return false;
    }

    public final int hashCode() {
        return this.zzdv;
    }
}
