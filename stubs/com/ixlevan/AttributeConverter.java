package com.ixlevan;

/**
 * Stand-in for the generated converter of the copied messages' attributes field (com/ixlevan:
 * AttributeSet2, AttributeSetMessage). The enum it would convert to is not in the copies and nothing
 * calls it, so it carries no members.
 */
public final class AttributeConverter implements Converter {
}
