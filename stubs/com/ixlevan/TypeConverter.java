package com.ixlevan;

/**
 * Stand-in for Bouncy Castle's ASN1UniversalType, the base of the copied PrivateKeyInfoFactory and of
 * DerBitString's FACTORY (com/ixlevan): the class of one universal type, and how a value of it is made
 * from a constructed (sequence) form.
 */
public abstract class TypeConverter {
    public final Class<?> javaClass;

    public TypeConverter(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    public abstract Asn1Object fromSequence(Asn1Sequence sequence);

    /** The value itself where it is of this type; else an error naming its class. */
    public Asn1Object fromObject(Asn1Object object) {
        if (javaClass.isInstance(object)) {
            return object;
        }
        throw new IllegalStateException("unexpected object: " + object.getClass().getName());
    }
}
