/*
 * Reads a DER bit string's contents from a length-limited stream. getBitStream checks and records
 * the leading pad-bit count, then returns the stream so the caller can read the data bytes. The
 * other two methods instead build a complete bit string object from all remaining bytes.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.io.IOException;
import java.io.InputStream;

public final class ContentStreamReader implements Asn1Encodable {
  public final LimitedInputStream source;
  public int firstByte;

  public ContentStreamReader(LimitedInputStream source) {
    this.source = source;
    this.firstByte = 0;
  }

  @Override
  public final InputStream getBitStream() throws IOException {
    // The pad-bit byte must be present. A non-zero count also needs at least one data byte after
    // it, and any count above 7 is rejected.
    int remaining = this.source.remaining;
    if (remaining < 1) {
      throw new IllegalStateException(StringDecoder.decode(3679));
    }

    this.firstByte = this.source.read();

    if (this.firstByte > 0) {
      if (remaining < 2) {
        throw new IllegalStateException(StringDecoder.decode(3678));
      }
      if (this.firstByte > 7) {
        throw new IllegalStateException(StringDecoder.decode(3677));
      }
    }

    return this.source;
  }

  @Override
  public final Asn1Object toAsn1Primitive() {
    try {
      return DerBitString.fromBytes(this.source.toByteArray());
    } catch (IOException e) {
      String startMsg = StringDecoder.decode(3680);
      String message = e.getMessage();
      String fullMessage = startMsg + message;
      // The IOException is rethrown unchecked, because toAsn1Primitive declares no checked
      // exceptions.
      throw new Asn1ParsingException(fullMessage, e);
    }
  }

  @Override
  public final Asn1Object readAsn1Object() throws IOException {
    return DerBitString.fromBytes(this.source.toByteArray());
  }

  /**
   * Returns zero until getBitStream has run, and the count read there afterwards.
   */
  @Override
  public final int getPadBits() {
    return this.firstByte;
  }
}
