/*
 * Holds shared empty values; fromSequence reuses the empty DerSequence whenever the data's count
 * is below 1.
 */
package com.ixlevan;

public abstract class ValueFactory {
    public static final ResponseStream zeroValue = new ResponseStream();
    public static final DerSequence emptyValue = new DerSequence();

    public static DerSequence fromSequence(ResponseData resp) {
        return resp.count < 1 ? emptyValue : new DerSequence(resp);
    }
}
