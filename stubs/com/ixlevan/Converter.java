package com.ixlevan;

/**
 * Stand-in for protobuf-lite's list converter (int to enum), the type of the copied messages'
 * attributes_converter_ fields (com/ixlevan: AttributeSet2, AttributeSetMessage). Nothing calls it.
 */
public interface Converter {
}
