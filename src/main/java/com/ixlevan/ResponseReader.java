/*
 * Reads a fresh ResponseData from its source on every call and wraps it. When count is below one
 * it returns the shared ValueFactory.zeroValue; otherwise it returns a new ResponseStream.
 */
package com.ixlevan;

import java.io.IOException;

public final class ResponseReader implements Asn1Wrapper, ResponseStreamable {
    public final ResponseSource source;

    public ResponseReader(ResponseSource responseSource) {
        this.source = responseSource;
    }

    /**
     * Same as readAsn1Object(), but an IOException becomes an IllegalStateException that keeps only the
     * message.
     */
    @Override
    public final Asn1Object toAsn1Primitive() {
        try {
            ResponseData responseData = this.source.readData();
            return responseData.count < 1 ? ValueFactory.zeroValue : new ResponseStream(responseData);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    @Override
    public final Asn1Object readAsn1Object() throws IOException {
        // Unlike toAsn1Primitive, this lets an IOException from readData pass through unchanged.
        // Nothing is cached, so two calls read the source twice.
        ResponseData responseData = this.source.readData();
        return responseData.count < 1 ? ValueFactory.zeroValue : new ResponseStream(responseData);
    }
}
