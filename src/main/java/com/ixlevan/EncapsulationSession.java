/*
 * Encrypts a payload under fresh random key material and wraps that material with a recipient's
 * public key. An 80-byte random salt is split into three slices: bytes 0–16 and 16–48 go to
 * CryptoService.aesCbcCrypt, and bytes 48–80 are passed with the ciphertext to
 * MacComputer.compute. The whole salt is encrypted with the parsed public key. The result bundles
 * the ciphertext, the wrapped salt, a digest of the public key and the MAC.
 */
package com.ixlevan;

import app.errors2.CryptoException;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncapsulationSession {
  public final KeyAgreementParams provider;
  public final byte[] publicKey;
  public byte[] sessionSalt;

  public EncapsulationSession(KeyAgreementParams provider, byte[] publicKey) {
    this.provider = provider;
    this.publicKey = publicKey;
  }

  public EncapsulationResult encapsulate(byte[] payload) throws CryptoException, InvalidKeyException, NoSuchAlgorithmException {
    byte[] salt = new byte[80];
    SecureRandomHolder.getInstance().random.nextBytes(salt);
    // The salt is kept in sessionSalt and replaced on each call.
    this.sessionSalt = salt;
    byte[] encryptionKey = ByteRanges.slice(salt, 0, 16);
    byte[] wrapperKey = ByteRanges.slice(this.sessionSalt, 16, 48);
    byte[] encrypted = CryptoService.aesCbcCrypt(true, payload, wrapperKey, encryptionKey);
    byte[] otherPublicKey = this.publicKey;
    byte[] currentSalt = this.sessionSalt;
    if (otherPublicKey == null) {
      throw new IllegalArgumentException(ConfigKeys.MISSING_KEY_ERROR);
    }
    java.security.PublicKey parsedKey;
    try {
      parsedKey = PublicKeyCipher.parsePublicKey(otherPublicKey);
    } catch (NullPointerException | GeneralSecurityException e) {
      throw new CryptoException(ConfigKeys.KEY_PARSE_ERROR, e);
    }
    byte[] wrappedOtherPublicKey;
    try {
      wrappedOtherPublicKey = PublicKeyCipher.encrypt(parsedKey, currentSalt);
    } catch (GeneralSecurityException e) {
      throw new CryptoException(ConfigKeys.KEY_WRAP_ERROR, e);
    }
    byte[] hash = MessageDigest.getInstance(ConfigKeys.DIGEST_ALGORITHM).digest(this.publicKey);
    byte[] nonce = ByteRanges.slice(this.sessionSalt, 48, 80);
    byte[] mac = MacComputer.compute(nonce, encrypted);
    return new EncapsulationResult(encrypted, wrappedOtherPublicKey, hash, mac);
  }
}
