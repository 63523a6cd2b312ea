/*
 * Represents one element of a prime field as seven 32-bit limbs, low-order limb first, and
 * implements the FieldElementBase arithmetic on it. Each operation allocates a fresh limb array,
 * hands the limbs to SecP224Field, Int224Math or NatHelper for the word-level work, and wraps the
 * result in a new instance. The BigInteger modulus is built once in the static block and serves
 * range checks, hashing and the field size, while the limb routines work against
 * SecP224Field.pWords. Products are formed in 14-limb buffers and reduced back to 7 limbs.
 */
package com.ixlevan;

import java.math.BigInteger;

public final class Field224Element extends FieldElement {

    /**
     * Filled once by the static block; the BigInteger constructor's range check, hashCode and
     * getFieldSize all read it.
     */
    public static final BigInteger modulus;

    // Multiplier applied to the first square-root candidate when it does not square back to the input
    public static final int[] sqrtAdjust = {868209154, -587542221, 579297866, -1014948952, -1470801668, 514782679, -1897982644};

    /**
     * Seven 32-bit words of the value; limbs[0] holds the low-order bits, which testBitZero and
     * toBigInteger rely on.
     */
    public final int[] limbs;

    static {
        // Signum 1 makes the decoded bytes an unsigned magnitude, so the modulus is never
        // negative.
        BigInteger x = new BigInteger(1, SeedUtils.decode(strings.StringDecoder.decode(21374)));
        modulus = x;
    }

    public Field224Element(BigInteger element) {
        // Accepts only 0 <= element < modulus; null, negative or too-large values are rejected
        // before conversion to limbs.
        if (element == null || element.signum() < 0 || element.compareTo(modulus) >= 0) {
            throw new IllegalArgumentException(strings.StringDecoder.decode(21375));
        }
        this.limbs = SecP224Field.fromBigInteger(element);
    }

    public Field224Element(int[] x) {
        // Stores the caller's array itself with no length or range check, so it must already hold
        // seven reduced limbs; every call site in this class passes a freshly allocated array.
        this.limbs = x;
    }

    @Override
    public final FieldElementBase addOne() {
        int[] y = new int[7];
        // incrementTo returns nonzero when the increment carries out of the top word; otherwise a
        // result whose top word is -1 is compared against pWords to catch a value at or above the
        // modulus, and in either case the constant 6803 is added from the low word as the
        // reduction step.
        if (IntArrayMath.incrementTo(7, this.limbs, y) != 0 || (y[6] == -1 && Int224Math.greaterOrEqual(y, SecP224Field.pWords))) {
            IntArrayMath.addWordToLow(7, 6803, y);
        }
        return new Field224Element(y);
    }

    @Override
    public final FieldElementBase multiply(FieldElementBase fe) {
        // The cast requires fe to be a Field224Element; any other subtype throws
        // ClassCastException.
        int[] x = ((Field224Element) fe).limbs;
        int[] product = new int[7];
        // Both operands go to SecP224Field.square, and product receives the 7-limb result.
        SecP224Field.square(this.limbs, x, product);
        return new Field224Element(product);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Field224Element)) {
            return false;
        }
        Field224Element that = (Field224Element) obj;
        // Equality compares limbs only, which matches hashCode because its modulus term is the
        // same for every instance.
        return Int224Math.equal(this.limbs, that.limbs);
    }

    @Override
    public final FieldElementBase divide(FieldElementBase fe) {
        int[] x = new int[7];
        // modInverse signals failure by returning 0, which becomes an ArithmeticException;
        // otherwise x holds the divisor's inverse.
        if (NatHelper.modInverse(SecP224Field.pWords, ((Field224Element) fe).limbs, x) == 0) {
            throw new ArithmeticException(strings.StringDecoder.decode(21376));
        }
        // The inverse is combined with this value through SecP224Field.square, as multiply does,
        // and x is reused as the output array.
        SecP224Field.square(x, this.limbs, x);
        return new Field224Element(x);
    }

    @Override
    public final int hashCode() {
        return modulus.hashCode() ^ ByteUtils.hash(7, this.limbs);
    }

    @Override
    public final FieldElementBase negate() {
        int[] z = new int[7];
        int[] x = this.limbs;
        // nz ends up zero exactly when every limb is zero.
        int nz = 0;
        int i = 0;
        while (i < 7) {
            nz |= x[i];
            i++;
        }
        // (nz >>> 1) | (nz & 1) is non-negative and zero only when nz is zero, so subtracting 1
        // and shifting right by 31 gives -1 for zero and 0 otherwise: nz = 0 gives -1 and the zero
        // branch, nz = 5 gives 3 - 1 = 2, then 0, and the pWords - x branch.
        if ((((nz >>> 1) | (nz & 1)) - 1) >> 31 != 0) {
            int[] iArr = SecP224Field.pWords;
            // Zero is negated as pWords minus itself, giving zero rather than the unreduced pWords
            // that pWords - 0 would produce.
            Int224Math.subtract(iArr, iArr, z);
        } else {
            Int224Math.subtract(SecP224Field.pWords, x, z);
        }
        return new Field224Element(z);
    }

    @Override
    public final FieldElementBase square() {
        int[] z = new int[7];
        int[] x = this.limbs;
        // Squaring seven limbs needs a 14-limb buffer before reduce folds it back to seven.
        int[] tt = new int[14];
        Int224Math.square(x, tt);
        SecP224Field.reduce(tt, z);
        return new Field224Element(z);
    }

    @Override
    public final FieldElementBase sqrt() {
        int[] x = this.limbs;
        // Zero and one are their own roots and are returned unchanged without running the chain.
        if (Int224Math.isZero(x) || Int224Math.isOne(x)) {
            return this;
        }
        int[] x2 = new int[7];
        int[] tt17 = new int[14];
        // A fixed sequence of squarings, multiplications and repeated squarings builds the
        // candidate root in t4; x2, x4, t33 and t52 hold intermediate powers of x that later steps
        // multiply back in, and each product is reduced from a fresh 14-limb buffer.
        Int224Math.square(x, tt17);
        SecP224Field.reduce(tt17, x2);
        int[] t3 = new int[14];
        Int224Math.multiply(x2, x, t3);
        SecP224Field.reduce(t3, x2);
        int[] tt18 = new int[14];
        Int224Math.square(x2, tt18);
        SecP224Field.reduce(tt18, x2);
        int[] tt19 = new int[14];
        Int224Math.multiply(x2, x, tt19);
        SecP224Field.reduce(tt19, x2);
        int[] x4 = new int[7];
        int[] tt20 = new int[14];
        Int224Math.square(x2, tt20);
        SecP224Field.reduce(tt20, x4);
        int[] tt21 = new int[14];
        Int224Math.multiply(x4, x, tt21);
        SecP224Field.reduce(tt21, x4);
        int[] t4 = new int[7];
        SecP224Field.squareRepeated(4, x4, t4);
        int[] tt22 = new int[14];
        Int224Math.multiply(t4, x4, tt22);
        SecP224Field.reduce(tt22, t4);
        int[] t33 = new int[7];
        SecP224Field.squareRepeated(3, t4, t33);
        int[] tt23 = new int[14];
        Int224Math.multiply(t33, x2, tt23);
        SecP224Field.reduce(tt23, t33);
        SecP224Field.squareRepeated(8, t33, t33);
        int[] tt24 = new int[14];
        Int224Math.multiply(t33, t4, tt24);
        SecP224Field.reduce(tt24, t33);
        SecP224Field.squareRepeated(4, t33, t4);
        int[] tt25 = new int[14];
        Int224Math.multiply(t4, x4, tt25);
        SecP224Field.reduce(tt25, t4);
        SecP224Field.squareRepeated(19, t4, x4);
        int[] tt26 = new int[14];
        Int224Math.multiply(x4, t33, tt26);
        SecP224Field.reduce(tt26, x4);
        int[] t52 = new int[7];
        SecP224Field.squareRepeated(42, x4, t52);
        int[] tt27 = new int[14];
        Int224Math.multiply(t52, x4, tt27);
        SecP224Field.reduce(tt27, t52);
        SecP224Field.squareRepeated(23, t52, x4);
        int[] tt28 = new int[14];
        Int224Math.multiply(x4, t4, tt28);
        SecP224Field.reduce(tt28, x4);
        SecP224Field.squareRepeated(84, x4, t4);
        int[] tt29 = new int[14];
        Int224Math.multiply(t4, t52, tt29);
        SecP224Field.reduce(tt29, t4);
        SecP224Field.squareRepeated(20, t4, t4);
        int[] tt30 = new int[14];
        Int224Math.multiply(t4, t33, tt30);
        SecP224Field.reduce(tt30, t4);
        SecP224Field.squareRepeated(3, t4, t4);
        int[] tt31 = new int[14];
        Int224Math.multiply(t4, x, tt31);
        SecP224Field.reduce(tt31, t4);
        SecP224Field.squareRepeated(2, t4, t4);
        int[] tt32 = new int[14];
        Int224Math.multiply(t4, x, tt32);
        SecP224Field.reduce(tt32, t4);
        SecP224Field.squareRepeated(4, t4, t4);
        int[] tt33 = new int[14];
        Int224Math.multiply(t4, x2, tt33);
        SecP224Field.reduce(tt33, t4);
        int[] tt34 = new int[14];
        Int224Math.square(t4, tt34);
        SecP224Field.reduce(tt34, t4);
        int[] tt35 = new int[14];
        Int224Math.square(t4, tt35);
        SecP224Field.reduce(tt35, t52);
        // The candidate is accepted only if its square, computed into t52 as scratch, equals x.
        if (Int224Math.equal(x, t52)) {
            return new Field224Element(t4);
        }
        // Otherwise the candidate is multiplied by sqrtAdjust and its square is checked against x
        // again before it is returned.
        SecP224Field.square(t4, sqrtAdjust, t4);
        int[] tt36 = new int[14];
        Int224Math.square(t4, tt36);
        SecP224Field.reduce(tt36, t52);
        if (Int224Math.equal(x, t52)) {
            return new Field224Element(t4);
        }
        // null means neither candidate squares to x, so callers must handle a missing root.
        return null;
    }

    @Override
    public final boolean isZero() {
        return Int224Math.isZero(this.limbs);
    }

    @Override
    public final FieldElementBase invert() {
        int[] r = new int[7];
        int[] x = this.limbs;
        // A zero return from modInverse means no inverse was found and raises ArithmeticException.
        if (NatHelper.modInverse(SecP224Field.pWords, x, r) == 0) {
            throw new ArithmeticException(strings.StringDecoder.decode(21377));
        }
        return new Field224Element(r);
    }

    @Override
    public final FieldElementBase add(FieldElementBase fe) {
        int[] x = ((Field224Element) fe).limbs;
        int[] result = new int[7];
        SecP224Field.add(this.limbs, x, result);
        return new Field224Element(result);
    }

    @Override
    public final BigInteger toBigInteger() {
        int[] x = this.limbs;
        byte[] bytes = new byte[28];
        for (int i = 0; i < 7; i++) {
            int limb = x[i];
            if (limb != 0) {
                // Limb i is written at byte offset (6 - i) * 4, so limb 6 fills bytes 0 to 3 and
                // limb 0 fills bytes 24 to 27, placing the low-order limb last in the 28-byte
                // array that BigInteger reads as an unsigned magnitude; zero limbs are skipped
                // because the array starts zeroed.
                Pack.writeInt(bytes, limb, (6 - i) << 2);
            }
        }
        return new BigInteger(1, bytes);
    }

    @Override
    public final boolean isOne() {
        return Int224Math.isOne(this.limbs);
    }

    @Override
    public final boolean testBitZero() {
        // Bit zero of the value is the low bit of limbs[0].
        return (this.limbs[0] & 1) == 1;
    }

    @Override
    public final int getFieldSize() {
        // Derived from the modulus's bit length rather than a fixed count.
        return modulus.bitLength();
    }

    @Override
    public final FieldElementBase subtract(FieldElementBase fe) {
        int[] x = ((Field224Element) fe).limbs;
        int[] result = new int[7];
        SecP224Field.subtract(this.limbs, x, result);
        return new Field224Element(result);
    }
}
