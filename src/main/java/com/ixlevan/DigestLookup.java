/*
 * Returns a MessageDigest for a name, checking it against four specific names in turn; the first
 * match is swapped for its paired name before the lookup.
 */
package com.ixlevan;

import strings.StringDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class DigestLookup {
    // a few digest names are replaced by the name handed to MessageDigest
    public static MessageDigest getDigest(String name) throws NoSuchAlgorithmException {
        if (name.equals(StringDecoder.decode(7162))) {
            name = StringDecoder.decode(7166);
        } else if (name.equals(StringDecoder.decode(7161))) {
            name = StringDecoder.decode(7165);
        } else if (name.equals(StringDecoder.decode(7160))) {
            name = StringDecoder.decode(7164);
        } else if (name.equals(StringDecoder.decode(7159))) {
            name = StringDecoder.decode(7163);
        }

        // Names that match none of the four go to MessageDigest unchanged, which throws
        // NoSuchAlgorithmException when no provider supports them.
        return MessageDigest.getInstance(name);
    }
}
