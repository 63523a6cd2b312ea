/*
 * Type converter for AsnSet that turns a parsed ASN.1 sequence into a set via toSet.
 */
package com.ixlevan;

public final class PrivateKeyInfoFactory
        extends TypeConverter
{
    public PrivateKeyInfoFactory()
    {
        super(AsnSet.class);
    }

    @Override
    public final Asn1Object fromSequence(Asn1Sequence me)
    {
        return me.toSet();
    }
}
