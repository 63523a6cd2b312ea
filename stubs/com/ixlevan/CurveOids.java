package com.ixlevan;

import org.bouncycastle.jcajce.util.MessageDigestUtils;

/**
 * Stand-in for the Bouncy Castle digest names by identifier, as the copied PublicKeyConverter (com/ixlevan)
 * looks a tree digest's name up (the served MessageDigestUtils).
 */
public final class CurveOids {
    public final String name;

    private CurveOids(String name) {
        this.name = name;
    }

    public static CurveOids findByOid(KeyIdentifier oid) {
        return new CurveOids(MessageDigestUtils.getDigestName(oid.toServed()));
    }

    public String getCurveName() {
        return name;
    }
}
