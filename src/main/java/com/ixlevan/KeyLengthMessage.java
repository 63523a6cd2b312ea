/*
 * Builds a key-size message: the encryption key size selects one of four decoded prefixes, with
 * 64, 128 and 192 matched exactly and every other size sharing the default prefix, followed by the
 * MAC key size and a common decoded ending.
 */
package com.ixlevan;

public abstract class KeyLengthMessage {
    public static String keySizeMessage(int encryptKeySize, int macKeySize) {
        String ending = strings.StringDecoder.decode(21378);
        switch (encryptKeySize) {
            case 64:
                return strings.StringDecoder.decode(21382) + macKeySize + ending;
            case 128:
                return strings.StringDecoder.decode(21381) + macKeySize + ending;
            case 192:
                return strings.StringDecoder.decode(21380) + macKeySize + ending;
            default:
                return strings.StringDecoder.decode(21379) + macKeySize + ending;
        }
    }
}
