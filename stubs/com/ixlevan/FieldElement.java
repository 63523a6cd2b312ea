package com.ixlevan;

/**
 * Stand-in for Bouncy Castle's element of a prime field (ECFieldElement.AbstractFp), the base of the copied
 * Field224Element and P256FieldElement (com/ixlevan), which do their own arithmetic.
 */
public abstract class FieldElement extends FieldElementBase {
}
