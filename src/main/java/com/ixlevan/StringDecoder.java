/*
 * Holds one StringTransformer, keyed once at class load, and routes decodeString through it.
 */
package com.ixlevan;

import java.util.Date;

public abstract class StringDecoder {
    public static final StringTransformer generator;

    static {
        // Mixes a time-derived seed down to a 7-bit key for the transformer.
        long seed = new Date().getTime() / 1000L / System.currentTimeMillis() + 36L;
        // With a positive clock, seconds divided by milliseconds truncates to 0, so seed is 36.
        new SeedState(seed);
        // The sum is narrowed to int before the shifts, and the final mask keeps the key in 0 to
        // 127.
        int mixed = (int) (SeedState.state += -7046029254386353131L);
        int mixedOnce = (int) ((mixed ^ mixed >> 30) * -4658895280553007687L);
        int mixedTwice = (int) ((mixedOnce ^ mixedOnce >> 27) * -7723592293110705685L);
        generator = new StringTransformer((mixedTwice ^ mixedTwice >> 31) & 0x7f);
    }

    public static String decodeString(String strToDecode) {
        return StringDecoder.generator.transform(strToDecode).toString();
    }
}
