/*
 * Models an ASN.1 BIT STRING whose data array holds the pad-bit count in byte 0 followed by the
 * content bytes. Factory methods parse or coerce input into BerBitString or DlBitString instances.
 * The accessors read the trailing pad bits of the last byte or mask them off, and hashCode and
 * asn1Equals both ignore those pad bits, so equal values hash alike.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class DerBitString extends Asn1Object implements Asn1Encodable {
  public static final BitStringType FACTORY = new BitStringType();
  public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
  public final byte[] data;

  public DerBitString(int padBits, byte[] bytes) {
    if (bytes == null) {
      throw new NullPointerException(StringDecoder.decode(21085));
    }
    // An empty body may carry only zero pad bits, and any count must lie in 0..7.
    if (bytes.length == 0 && padBits != 0) {
      throw new IllegalArgumentException(StringDecoder.decode(21083));
    }
    if (padBits > 7 || padBits < 0) {
      throw new IllegalArgumentException(StringDecoder.decode(21084));
    }
    this.data = ByteUtils.withPadBits(bytes, (byte)padBits);
  }

  /**
   * Expects byte 0 to already hold the pad-bit count; nothing is checked here.
   */
  public DerBitString(byte[] data) {
    this.data = data;
  }

  public static DerBitString fromBytes(byte[] contents) {
    int length = contents.length;
    if (length < 1) {
      throw new IllegalArgumentException(StringDecoder.decode(21087));
    }
    int padBits = contents[0] & 255;
    if (padBits > 0) {
      if (padBits > 7 || length < 2) {
        throw new IllegalArgumentException(StringDecoder.decode(21086));
      }
      // Example: padBits 2 masks with 0xFC; a last byte 0x01 fails the check and yields
      // DlBitString, while 0x04 passes and yields BerBitString.
      byte lastByte = contents[length - 1];
      // Non-zero bits in the padding of the last byte
      if (lastByte != (byte)(255 << padBits & lastByte)) {
        return new DlBitString(contents);
      }
    }
    return new BerBitString(contents, null);
  }

  public static DerBitString getTagged(TaggedObject taggedObject) {
    return (DerBitString)FACTORY.getTaggedObject(taggedObject, false);
  }

  public static DerBitString coerce(Object object) {
    Asn1Object primitive;
    if (object == null || object instanceof DerBitString) {
      return (DerBitString)object;
    }
    if (object instanceof Asn1Wrapper && (primitive = ((Asn1Wrapper)object).toAsn1Primitive()) instanceof DerBitString) {
      return (DerBitString)primitive;
    }
    // Parses the bytes as a full ASN.1 encoding; an IOException becomes an
    // IllegalArgumentException with its message appended.
    if (object instanceof byte[]) {
      try {
        return (DerBitString)FACTORY.fromObject(Asn1Object.fromByteArray((byte[])object));
      }
      catch (IOException iOException) {
        throw new IllegalArgumentException(StringDecoder.decode(21088) + iOException.getMessage());
      }
    }
    throw new IllegalArgumentException(StringDecoder.decode(21089) + object.getClass().getName());
  }

  public final byte[] getOctets() {
    // Octets exist only when there are zero pad bits; the copy drops the pad byte.
    if (this.data[0] == 0) {
      return ByteUtils.copyRange(this.data, 1, this.data.length);
    }
    throw new IllegalStateException(StringDecoder.decode(21090));
  }

  public final byte[] getTrimmedBytes() {
    if (this.data.length == 1) {
      return EmptyBits.EMPTY;
    }
    int padBits = this.data[0] & 255;
    byte[] bytes = ByteUtils.copyRange(this.data, 1, this.data.length);
    // Clears the pad bits in the copy only: padBits 4 turns a last byte 0xAB into 0xA0.
    bytes[bytes.length - 1] = (byte)((byte)(255 << padBits) & bytes[bytes.length - 1]);
    return bytes;
  }

  @Override
  public final InputStream getBitStream() {
    // Excludes the pad byte but leaves the last byte's pad bits as stored.
    return new ByteArrayInputStream(this.data, 1, this.data.length - 1);
  }

  @Override
  public final Asn1Object toAsn1Primitive() {
    return this;
  }

  @Override
  public final int hashCode() {
    if (this.data.length < 2) {
      return 1;
    }
    int padBits = this.data[0] & 255;
    int hash = this.data.length;
    int index = hash - 1;
    byte lastMasked = (byte)(255 << padBits & this.data[index]);
    // Mixes bytes from index length-2 down to 0, pad byte included, then the masked last byte;
    // with padBits 3, last bytes 0xFF and 0xF8 hash alike.
    while (--index >= 0) {
      hash = hash * 257 ^ this.data[index];
    }
    return hash * 257 ^ lastMasked;
  }

  @Override
  public final int getPadBits() {
    return this.data[0] & 255;
  }

  @Override
  public final boolean asn1Equals(Asn1Object asn1Object) {
    if (!(asn1Object instanceof DerBitString)) {
      return false;
    }
    DerBitString other = (DerBitString)asn1Object;
    byte[] bytes = this.data;
    byte[] otherBytes = other.data;
    int length = bytes.length;
    if (otherBytes.length != length) {
      return false;
    }
    if (length == 1) {
      return true;
    }
    int last = length - 1;
    // The pad byte and all full bytes must match exactly; only the last byte is masked, using the
    // pad count both objects share.
    for (int i = 0; i < last; i++) {
      if (bytes[i] != otherBytes[i]) {
        return false;
      }
    }
    int padBits = bytes[0] & 255;
    int lastMask = 255 << padBits;
    return (byte)(bytes[last] & lastMask) == (byte)(otherBytes[last] & lastMask);
  }

  @Override
  public final String toString() {
    byte[] encoded;
    try {
      encoded = this.getEncoded();
    }
    catch (IOException iOException) {
      throw new Asn1ParsingException(StringDecoder.decode(21091) + iOException.getMessage(), iOException);
    }
    // Produces '#' plus two uppercase hex digits per encoded byte, for example 0x03 0xA0 gives
    // "#03A0".
    StringBuffer stringBuffer = new StringBuffer(encoded.length * 2 + 1);
    stringBuffer.append('#');
    for (int i = 0; i != encoded.length; i++) {
      byte value = encoded[i];
      char[] digits = HEX_DIGITS;
      stringBuffer.append(digits[value >>> 4 & 15]);
      stringBuffer.append(digits[value & 15]);
    }
    return stringBuffer.toString();
  }

  @Override
  public Asn1Object toDerForm() {
    return new DlBitString(this.data);
  }

  @Override
  public Asn1Object toDlForm() {
    return new BerBitString(this.data, null);
  }
}
