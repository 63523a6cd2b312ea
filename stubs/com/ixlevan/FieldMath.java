package com.ixlevan;

/**
 * The step the copied binary-curve points (com/ixlevan: BinaryFieldPoint, BinaryLDPoint) share: a^2 + b + c.
 */
public abstract class FieldMath {
    public static FieldElementBase squarePlus(FieldElementBase a, FieldElementBase b, FieldElementBase c) {
        return a.square().add(b).add(c);
    }
}
