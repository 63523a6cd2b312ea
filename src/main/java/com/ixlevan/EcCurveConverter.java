/*
 * Converts elliptic-curve descriptions in both directions between the java.security.spec types and
 * the program's DomainParameters, DomainParams and CurvePoint types. A prime field maps directly
 * through its characteristic. A binary field needs the middle exponents of its reduction
 * polynomial reordered: ascending toward DomainParameters and descending toward ECFieldF2m.
 * fromJavaSpec first converts the curve with fromJavaCurve and then places the generator on the
 * result. toJavaCurve passes a null seed, and fromJavaSpec keeps the seed only in the outer
 * parameters.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public abstract class EcCurveConverter {
    /**
     * For a prime field, a bare PrimeCurveParams with no order or cofactor is the lookup key in
     * CurveCache, and a cached instance is returned in its place when one exists; otherwise the
     * bare object itself is returned. Binary fields are never looked up in the cache.
     */
    public static DomainParameters fromJavaCurve(EllipticCurve ellipticCurve) {
        DomainParameters primeCurveParams;
        ECField field = ellipticCurve.getField();
        BigInteger a = ellipticCurve.getA();
        BigInteger b = ellipticCurve.getB();
        if (field instanceof ECFieldFp) {
            primeCurveParams = new PrimeCurveParams(((ECFieldFp) field).getP(), a, b, null, null, false);
            DomainParameters domainParameters = (DomainParameters) CurveCache.cache.get(primeCurveParams);
            if (domainParameters != null) {
                return domainParameters;
            }
        } else {
            ECFieldF2m eCFieldF2m = (ECFieldF2m) field;
            int m = eCFieldF2m.getM();
            int[] midTermsOfReductionPolynomial = eCFieldF2m.getMidTermsOfReductionPolynomial();
            // Unused slots stay zero, so a trinomial with middle term k becomes {k, 0, 0}.
            int[] iArr = new int[3];
            if (midTermsOfReductionPolynomial.length != 1) {
                if (midTermsOfReductionPolynomial.length == 3) {
                    // Sort the three middle terms in ascending order
                    int i = midTermsOfReductionPolynomial[0];
                    int i2 = midTermsOfReductionPolynomial[1];
                    // Worked case: {5, 2, 9} fails this test because 5 is not below 2. Then 2 < 9
                    // puts 2 first, and 5 < 9 gives {2, 5, 9}.
                    if (i < i2 && i < midTermsOfReductionPolynomial[2]) {
                        iArr[0] = i;
                        int i3 = midTermsOfReductionPolynomial[2];
                        if (i2 < i3) {
                            iArr[1] = i2;
                            iArr[2] = i3;
                        } else {
                            iArr[1] = i3;
                            iArr[2] = midTermsOfReductionPolynomial[1];
                        }
                    } else {
                        int i4 = midTermsOfReductionPolynomial[2];
                        if (i2 < i4) {
                            iArr[0] = i2;
                            int i5 = midTermsOfReductionPolynomial[0];
                            if (i5 < i4) {
                                iArr[1] = i5;
                                iArr[2] = i4;
                            } else {
                                iArr[1] = i4;
                                iArr[2] = i5;
                            }
                        } else {
                            iArr[0] = i4;
                            int i6 = midTermsOfReductionPolynomial[0];
                            if (i6 < i2) {
                                iArr[1] = i6;
                                iArr[2] = midTermsOfReductionPolynomial[1];
                            } else {
                                iArr[1] = i2;
                                iArr[2] = i6;
                            }
                        }
                    }
                } else {
                    // Any other count, including zero or two middle terms, is rejected here.
                    throw new IllegalArgumentException(StringDecoder.decode(11150));
                }
            } else {
                iArr[0] = midTermsOfReductionPolynomial[0];
            }
            primeCurveParams = new BinaryCurveParams(m, iArr[0], iArr[1], iArr[2], a, b, null, null);
        }
        return primeCurveParams;
    }

    /**
     * The generator is rebuilt on the converted curve from its affine coordinates, and the int
     * cofactor is widened to BigInteger. A NamedCurveSpec keeps its curve name by producing
     * CurveParams; any other spec yields plain DomainParams.
     */
    public static DomainParams fromJavaSpec(ECParameterSpec eCParameterSpec) {
        DomainParams domainParams;
        DomainParameters fromJavaCurve = fromJavaCurve(eCParameterSpec.getCurve());
        ECPoint generator = eCParameterSpec.getGenerator();
        CurvePoint generatorPoint = fromJavaCurve.createPoint(generator.getAffineX(), generator.getAffineY());
        BigInteger order = eCParameterSpec.getOrder();
        BigInteger valueOf = BigInteger.valueOf(eCParameterSpec.getCofactor());
        byte[] seed = eCParameterSpec.getCurve().getSeed();
        if (eCParameterSpec instanceof NamedCurveSpec) {
            NamedCurveSpec namedCurveSpec = (NamedCurveSpec) eCParameterSpec;
            domainParams = new CurveParams(namedCurveSpec.curveName, fromJavaCurve, generatorPoint, order, valueOf, seed);
        } else {
            domainParams = new DomainParams(fromJavaCurve, generatorPoint, order, valueOf, seed);
        }
        return domainParams;
    }

    public static ECPoint toJavaPoint(CurvePoint curvePoint) {
        // Coordinates are read only after normalization, so a point held in projective form yields
        // its affine x and y. checkNormalized guards each read.
        CurvePoint normalized = curvePoint.normalize();
        normalized.checkNormalized();
        BigInteger x = normalized.x.toBigInteger();
        normalized.checkNormalized();
        return new ECPoint(x, normalized.getYCoord().toBigInteger());
    }

    /**
     * A field of dimension 1 becomes ECFieldFp from its characteristic. Any other dimension is
     * handled as a BinaryField whose last exponent gives m.
     */
    public static EllipticCurve toJavaCurve(DomainParameters domainParameters) {
        ECField eCFieldFp;
        org.bouncycastle.math.field.FiniteField fieldElement = domainParameters.field;
        if (fieldElement.getDimension() == 1) {
            eCFieldFp = new ECFieldFp(fieldElement.getCharacteristic());
        } else {
            BinaryPolynomial binaryPolynomial = ((BinaryField) fieldElement).polynomial;
            int[] exponents = ByteUtils.clone(binaryPolynomial.exponents);
            int length = exponents.length;
            int length2 = length - 1;
            // The first and last exponents are dropped, leaving length - 2 middle terms; fewer
            // than two exponents throws, reporting length - 1. Worked case: exponents {0, 1, 4, 6,
            // 10} give the middle terms {1, 4, 6}, reversed to {6, 4, 1} with m = 10.
            int i2 = length - 2;
            if (i2 >= 0) {
                int[] iArr = new int[i2];
                System.arraycopy(exponents, 1, iArr, 0, Math.min(exponents.length - 1, i2));
                // Reverse the middle exponents into descending order
                int length3 = length - 3;
                // Two indices walk toward each other and swap as they go, so the loop stops at the
                // midpoint and each pair is exchanged once.
                for (int i3 = 0; i3 < length3; i3++) {
                    int i4 = iArr[i3];
                    iArr[i3] = iArr[length3];
                    iArr[length3] = i4;
                    length3--;
                }
                eCFieldFp = new ECFieldF2m(binaryPolynomial.exponents[binaryPolynomial.exponents.length - 1], iArr);
            } else {
                throw new IllegalArgumentException(StringDecoder.decode(11151) + length2);
            }
        }
        return new EllipticCurve(eCFieldFp, domainParameters.coefficientA.toBigInteger(), domainParameters.coefficientB.toBigInteger(), null);
    }
}
