/*
 * Stand-in for a piece of the GCM library (not served): the way zzq attaches a suppressed throwable
 * to another, chosen by platform version.
 */
package com.google.android.gms.internal.gcm;

abstract class zzr {
    public abstract void zzd(Throwable throwable, Throwable suppressed);
}
