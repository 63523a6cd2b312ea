package com.ixlevan;

import java.util.HashMap;
import java.util.Map;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;

/**
 * Stand-in for the Bouncy Castle multi-tree hash-based signature parameters that the copied
 * PublicKeyConverter (com/ixlevan) makes: tree height, layers and tree digest (the served XMSSMTParameters),
 * or the parameter set that a key's first word names (BY_INDEX, the served library's table).
 */
public final class CurveSpec {
    public static final Map BY_INDEX = new HashMap();

    static {
        for (int index = 0; index < 256; index++) {
            XMSSMTParameters served = XMSSMTParameters.lookupByOID(index);
            if (served != null) {
                BY_INDEX.put(index, new CurveSpec(served));
            }
        }
    }

    public final XMSSMTParameters served;

    public CurveSpec(int height, int layers, Digest digest) {
        this(new XMSSMTParameters(height, layers, digest));
    }

    private CurveSpec(XMSSMTParameters served) {
        this.served = served;
    }
}
