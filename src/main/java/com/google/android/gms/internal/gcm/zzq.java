/*
 * Chooses one zzr strategy when the class loads and sends every zzd(throwable, suppressed) call to
 * it. The SDK version is read by reflection. Versions 19 and above get zzv. Lower or unknown
 * versions use a system property to pick between the no-op zzd and zzu. Any failure during
 * selection logs to stderr and falls back to the no-op zzd.
 */
package com.google.android.gms.internal.gcm;

import strings.StringDecoder;

import java.io.PrintStream;

public final class zzq {

    private static final int zzdr;
    private static final zzr zzdq;

    static {
        zzr suppressionStrategy;
        Integer sdkVersion = null;
        try {
            sdkVersion = zzac();
            // Pick the strategy from the platform SDK version, or from a system property below 19.
            if (sdkVersion == null || sdkVersion.intValue() < 19) {
                if (Boolean.getBoolean(StringDecoder.decode(18221))) {
                    suppressionStrategy = new zzd();
                } else {
                    suppressionStrategy = new zzu();
                }
            } else {
                suppressionStrategy = new zzv();
            }
        } catch (Throwable throwable) {
            PrintStream printStream = System.err;
            String name = zzd.class.getName();
            // The builder is sized as the class name length plus 133 for the two decoded
            // fragments, and it grows if that is too small.
            printStream.println(new StringBuilder(name.length() + 133).append(StringDecoder.decode(18222)).append(name).append(StringDecoder.decode(18223)).toString());
            throwable.printStackTrace(printStream);
            suppressionStrategy = new zzd();
        }
        zzdq = suppressionStrategy;
        // An unknown version, including one from a failed lookup, is recorded as 1.
        zzdr = sdkVersion == null ? 1 : sdkVersion.intValue();
    }

    /**
     * Reads a static field of a class found by name. Any reflection failure is logged and returns
     * null, which the static block handles like a version below 19.
     */
    private static Integer zzac() {
        try {
            return (Integer) Class.forName(StringDecoder.decode(18224)).getField(StringDecoder.decode(18225)).get(null);
        } catch (Exception e) {
            System.err.println(StringDecoder.decode(18226));
            e.printStackTrace(System.err);
            return null;
        }
    }

    /**
     * Callers never see which strategy was chosen; every call goes through the single shared
     * instance.
     */
    public static void zzd(Throwable throwable, Throwable suppressed) {
        zzdq.zzd(throwable, suppressed);
    }

    /**
     * Ignores both arguments, so suppressed exceptions are dropped; this is also the fallback when
     * selection throws.
     */
    static final class zzd extends zzr {
        zzd() {
        }

        @Override
        public final void zzd(Throwable throwable, Throwable suppressed) {
        }
    }
}
