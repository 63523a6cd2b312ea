package com.ixlevan;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Stand-in for Bouncy Castle's ASN1Sequence, the base of the copied DerSequence and OctetStringHolder
 * (com/ixlevan) and of the structures' constructors that read one: an ordered list of elements.
 */
public abstract class Asn1Sequence extends Asn1Object implements Iterable {
    public Asn1Wrapper[] elements;

    public Asn1Sequence() {
        this.elements = new Asn1Wrapper[0];
    }

    public Asn1Sequence(ResponseData elements) {
        this.elements = elements.toArray();
    }

    public Asn1Sequence(boolean copy, Asn1Wrapper[] elements) {
        this.elements = copy ? elements.clone() : elements;
    }

    /** The elements of both arrays, the first array's first. */
    public Asn1Sequence(Asn1Wrapper[] first, Asn1Wrapper[] second) {
        this.elements = new Asn1Wrapper[first.length + second.length];
        System.arraycopy(first, 0, elements, 0, first.length);
        System.arraycopy(second, 0, elements, first.length, second.length);
    }

    /** A sequence, the sequence a wrapper stands for, or the sequence an encoding holds; null for null. */
    public static Asn1Sequence getInstance(Object object) {
        if (object == null || object instanceof Asn1Sequence) {
            return (Asn1Sequence) object;
        }
        Asn1Object primitive = primitiveOf(object);
        if (primitive instanceof Asn1Sequence) {
            return (Asn1Sequence) primitive;
        }
        throw new IllegalArgumentException("not a sequence: " + primitive.getClass().getName());
    }

    public Asn1Wrapper getObjectAt(int index) {
        return elements[index];
    }

    public int size() {
        return elements.length;
    }

    public Enumeration objects() {
        return new LazyObjectEnumeration(this);
    }

    @Override
    public Iterator iterator() {
        return new ArrayIterator(elements);
    }

    @Override
    public boolean isConstructed() {
        return true;
    }

    @Override
    public int hashCode() {
        int i = size();
        int hash = i + 1;
        while (--i >= 0) {
            hash = hash * 257 ^ getObjectAt(i).toAsn1Primitive().hashCode();
        }
        return hash;
    }

    @Override
    public boolean asn1Equals(Asn1Object other) {
        if (!(other instanceof Asn1Sequence) || ((Asn1Sequence) other).size() != size()) {
            return false;
        }
        for (int i = 0; i < size(); i++) {
            if (!getObjectAt(i).toAsn1Primitive().asn1Equals(((Asn1Sequence) other).getObjectAt(i).toAsn1Primitive())) {
                return false;
            }
        }
        return true;
    }

    /** The same elements as a set. */
    public AsnSet toSet() {
        return new AsnSet(elements);
    }

    /** The elements, each a bit string, joined into one bit string (a constructed bit string's value). */
    public DerBitString getDigest() {
        DerBitString[] parts = new DerBitString[elements.length];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = DerBitString.coerce(elements[i]);
        }
        return new BerBitString(SegmentedOctetString.concatSegments(parts), null);
    }

    /**
     * The elements, each an octet string, joined into one octet string (a constructed octet string's value).
     */
    public EmptyBits getTagSet() {
        ByteArrayOutputStream octets = new ByteArrayOutputStream();
        for (Asn1Wrapper element : elements) {
            octets.writeBytes(EmptyBits.getInstance(element).octets);
        }
        return new DerOctetString(octets.toByteArray());
    }

    @Override
    public Asn1Object toDerForm() {
        return new DerSequence(elements);
    }

    @Override
    public Asn1Object toDlForm() {
        return new ResponseStream(elements);
    }
}
