/*
 * Parses and formats text of the form algorithm/key. It splits at the first slash, checks the
 * algorithm name through a digest lookup and decodes the rest into key bytes. toString rebuilds
 * the same form from the stored fields.
 */
package com.ixlevan;

import java.security.NoSuchAlgorithmException;

public final class AlgorithmEncodedKey {
  public final String algorithm;
  public final byte[] keyBytes;

  public AlgorithmEncodedKey(String input) throws NoSuchAlgorithmException {
    // Only the first slash splits, so the key part may itself contain slashes: for "X/ab/c" the
    // name is "X" and the key text is "ab/c".
    int index = input.indexOf('/');
    if (index < 0) {
      throw new IllegalArgumentException(buildInvalidFormatMessage(input));
    }

    String algorithmPart = input.substring(0, index);
    int nextIndex = index + 1;
    String keyPart = input.substring(nextIndex);

    algorithmPart = normalizeAlgorithmName(algorithmPart);

    this.algorithm = algorithmPart;
    this.keyBytes = ByteEncoder.decode(keyPart);
  }

  public static String buildInvalidFormatMessage(String input) {
    return new StringBuilder(ConfigKeys.MSG_PREFIX)
        .append(ConfigKeys.MSG_MIDDLE_1)
        .append(ConfigKeys.MSG_MIDDLE_2)
        .append(input)
        .append(ConfigKeys.MSG_MIDDLE_3)
        .append(ConfigKeys.MSG_MIDDLE_4)
        .append(ConfigKeys.MSG_MIDDLE_5)
        .append(ConfigKeys.MSG_SUFFIX)
        .toString();
  }

  public static String normalizeAlgorithmName(String input) throws NoSuchAlgorithmException {
    // Trimming is skipped for null or empty names, which go to the lookup unchanged.
    if (input != null && input.length() > 0) {
      input = input.trim();
    }
    // The lookup's result is discarded. It is called only so that an unknown name raises
    // NoSuchAlgorithmException before any key bytes are decoded.
    DigestLookup.getDigest(input);

    return input;
  }

  @Override
  public final String toString() {
    String key = algorithm;
    return key + "/" + ByteEncoder.encode(keyBytes);
  }
}
