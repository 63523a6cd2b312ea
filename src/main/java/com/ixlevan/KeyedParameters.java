/*
 * Base for cipher parameters that carry key material together with the encryption flag.
 */
package com.ixlevan;

public abstract class KeyedParameters extends CipherParametersBase {

  public final KeyMaterial keyParameter;

  public KeyedParameters(final boolean forEncryption, final KeyMaterial keyMaterial) {
    super(forEncryption);
    keyParameter = keyMaterial;
  }
}
