/*
 * Message holder whose message is the default ErrorResponse instance.
 */
package com.ixlevan;

public final class EcCurveParams extends MessageHolder
{
    public EcCurveParams()
    {
        super(ErrorResponse.getDefaultInstance());
    }
}
