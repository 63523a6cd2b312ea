package com.ixlevan;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;

/**
 * The base of the field element stand-ins (com/ixlevan: BinaryFieldElement, Sect163Element, FieldElement5,
 * FieldValue, FieldElementImpl, ServedElement): the element and its arithmetic are the served library's;
 * each result comes back as an element of the same stand-in class.
 */
public abstract class ServedFieldElement extends FieldElementBase {
    public final ECFieldElement served;

    protected ServedFieldElement(ECFieldElement served) {
        this.served = served;
    }

    /** The number that words hold, least significant word first. */
    public static BigInteger fromWords(long[] words) {
        BigInteger value = BigInteger.ZERO;
        for (int i = words.length - 1; i >= 0; i--) {
            value = value.shiftLeft(64).or(new BigInteger(1, org.bouncycastle.util.Pack.longToBigEndian(words[i])));
        }
        return value;
    }

    /** The number that words hold, least significant word first. */
    public static BigInteger fromWords(int[] words) {
        return org.bouncycastle.math.raw.Nat.toBigInteger(words.length, words);
    }

    /** The same stand-in class around another element of the same field. */
    protected abstract FieldElementBase wrap(ECFieldElement element);

    private static ECFieldElement of(FieldElementBase element) {
        return ((ServedFieldElement) element).served;
    }

    @Override
    public BigInteger toBigInteger() {
        return served.toBigInteger();
    }

    @Override
    public int getFieldSize() {
        return served.getFieldSize();
    }

    @Override
    public FieldElementBase add(FieldElementBase b) {
        return wrap(served.add(of(b)));
    }

    @Override
    public FieldElementBase addOne() {
        return wrap(served.addOne());
    }

    @Override
    public FieldElementBase subtract(FieldElementBase b) {
        return wrap(served.subtract(of(b)));
    }

    @Override
    public FieldElementBase multiply(FieldElementBase b) {
        return wrap(served.multiply(of(b)));
    }

    @Override
    public FieldElementBase divide(FieldElementBase b) {
        return wrap(served.divide(of(b)));
    }

    @Override
    public FieldElementBase negate() {
        return wrap(served.negate());
    }

    @Override
    public FieldElementBase square() {
        return wrap(served.square());
    }

    @Override
    public FieldElementBase invert() {
        return wrap(served.invert());
    }

    @Override
    public FieldElementBase sqrt() {
        ECFieldElement root = served.sqrt();
        return root == null ? null : wrap(root);
    }

    @Override
    public FieldElementBase squarePlusProduct(FieldElementBase b, FieldElementBase x) {
        return wrap(served.squarePlusProduct(of(b), of(x)));
    }

    @Override
    public FieldElementBase multiplyPlusProduct(FieldElementBase b, FieldElementBase x, FieldElementBase y) {
        return wrap(served.multiplyPlusProduct(of(b), of(x), of(y)));
    }

    @Override
    public boolean isZero() {
        return served.isZero();
    }

    @Override
    public boolean isOne() {
        return served.isOne();
    }

    @Override
    public boolean testBitZero() {
        return served.testBitZero();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ServedFieldElement && served.equals(((ServedFieldElement) other).served);
    }

    @Override
    public int hashCode() {
        return served.hashCode();
    }
}
