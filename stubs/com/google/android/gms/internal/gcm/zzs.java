/*
 * Stand-in for a piece of the GCM library (not served): the suppressed throwables that zzu keeps for
 * each throwable, held by identity and only as long as the throwable itself lives (see zzt).
 */
package com.google.android.gms.internal.gcm;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

final class zzs {
    private final ConcurrentHashMap<zzt, List<Throwable>> suppressedByThrowable = new ConcurrentHashMap<>();
    private final ReferenceQueue<Throwable> cleared = new ReferenceQueue<>();

    /** The list kept for the throwable; a new one when there is none and create is set, else null. */
    public final List<Throwable> zzd(Throwable throwable, boolean create) {
        for (Reference<? extends Throwable> gone = cleared.poll(); gone != null; gone = cleared.poll()) {
            suppressedByThrowable.remove(gone);
        }
        List<Throwable> list = suppressedByThrowable.get(new zzt(throwable, null));
        if (list != null || !create) {
            return list;
        }
        List<Throwable> created = new Vector<>(2);
        List<Throwable> raced = suppressedByThrowable.putIfAbsent(new zzt(throwable, cleared), created);
        return raced == null ? created : raced;
    }
}
