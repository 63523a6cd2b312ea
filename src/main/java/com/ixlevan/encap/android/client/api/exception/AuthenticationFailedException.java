/*
 * Adds an integer sub-code to the error-code details. The sub-code stays zero until setSubCode is
 * called.
 */
package com.ixlevan.encap.android.client.api.exception;

import strings.StringDecoder;

import app.errors2.ErrorCode;

public class AuthenticationFailedException extends ErrorCodeException {

    private int subCode;

    public AuthenticationFailedException(String message, ErrorCode errorCode) {
        super(message, null, errorCode);
    }

    /**
     * Writes only a decoded label and the sub-code; toString adds the base details separately.
     */
    @Override
    public StringBuilder appendDetails(StringBuilder buffer)
    {
        buffer.append(StringDecoder.decode(3754));
        buffer.append(subCode);

        return buffer;
    }

    public int getSubCode() {
        return subCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    @Override
    public String toString()
    {
        StringBuilder s = new StringBuilder();
        s.append(getClass().getName());
        s.append('[');
        // Base toString would reach only this override through dynamic dispatch, so both versions
        // are called here, base details first.
        super.appendDetails(s);
        appendDetails(s);
        s.append(']');

        return s.toString();
    }

}
