package com.ixlevan;

/** Stand-in for Bouncy Castle's ASN1ParsingException, as the copied ASN.1 code (com/ixlevan) throws it. */
public class Asn1ParsingException extends IllegalStateException {
    public Asn1ParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
