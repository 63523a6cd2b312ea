/*
 * Pairs public key parameters with private key parameters in one immutable holder.
 */
package com.ixlevan;

public final class ParameterPair {

  public final PublicKeyParams first;
  public final PrivateKeyParams second;

  public ParameterPair(final PublicKeyParams first, final PrivateKeyParams second) {
    this.first = first;
    this.second = second;
  }
}
