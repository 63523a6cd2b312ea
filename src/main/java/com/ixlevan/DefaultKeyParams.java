package com.ixlevan;

/**
 * Parameter holder whose base is always constructed with the size 168.
 */
public final class DefaultKeyParams extends SizedBase
{
    public DefaultKeyParams()
    {
        super(168);
        // the instances below are constructed and not kept
        new StrengthVariant(128);
        new StrengthVariant(256);
        new LengthVariant(256);
        new LengthVariant(512);
    }
}
