/*
 * Holds a copy of raw key bytes, passing false and the context to the base class.
 */
package com.ixlevan;

public final class RawKeyParameters extends KeyParametersBase {

  public final byte[] data;

  public RawKeyParameters(final KeyContext context, final byte[] key) {
    super(false, context);
    data = ByteUtils.copy(key);
  }
}
