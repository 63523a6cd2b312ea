/*
 * Wraps a RawData record and exposes its byte array as raw bytes or as text, with a content check
 * that both the text accessor and toString rely on. toString builds a descriptive string whose
 * fixed pieces are assembled at run time from character codes. It includes the label only when one
 * is present and the type, length and text only when there is content. The label and type come
 * from the inherited BaseKey chain.
 */
package app.network;

import com.ixlevan.RawData;

import java.io.Serializable;

public class SecretBlob extends BlobHolder implements Serializable {

	/**
	 * Final and set once by the constructor. It must not be null, because every accessor
	 * dereferences it.
	 */
	private final RawData source;

	public SecretBlob(RawData source) {
		this.source = source;
	}

	/**
	 * Returns the RawData's own array rather than a copy, so writes to the result change this
	 * blob. It may be null.
	 */
	public byte[] getBytes() {
		return source.bytes;
	}

	/**
	 * Decodes the bytes with the platform default charset. When hasContent is false (null or
	 * zero-length array) it returns the interned empty string instead of throwing.
	 */
	public String asString() {
		String s;
		if (hasContent()) {
			s = new String(source.bytes);
		} else {
			char[] cArr = new char[0];
			s = new String(cArr).intern();
		}
		return s;
	}

	/**
	 * A zero-length array counts as no content, the same as null. asString and toString both
	 * branch on this.
	 */
	public boolean hasContent() {
		byte[] bArr = this.source.bytes;
		return bArr != null && bArr.length != 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getName());
		// Each fixed piece of text is built as a char array. In the longer arrays, every element
		// is computed from an element already filled in, so the assignment statements must keep
		// their order or later characters come out wrong.
		char[] cArr = {(char) (0x1692 ^ 0x16c9)};
		sb.append(new String(cArr).intern());
		// The label section is skipped entirely when there is no label.
		if (hasLabel()) {
			char[] cArr2 = new char[12];
			cArr2[7] = (char) (0xfffff904 ^ 0xfffff961);
			cArr2[1] = (char) (cArr2[7] ^ 4);
			cArr2[9] = (char) (cArr2[7] ^ 0x15);
			cArr2[11] = (char) (cArr2[9] ^ 0x4d);
			cArr2[6] = (char) (cArr2[9] ^ 4);
			cArr2[2] = (char) (cArr2[6] ^ 7);
			cArr2[0] = (char) (cArr2[9] ^ 0x1c);
			cArr2[3] = (char) (cArr2[2] ^ 7);
			cArr2[8] = (char) (cArr2[7] ^ 8);
			cArr2[10] = (char) (cArr2[1] ^ 0x15);
			cArr2[4] = (char) (cArr2[7] ^ 0x24);
			cArr2[5] = (char) (cArr2[6] ^ 0);
			sb.append(new String(cArr2).intern());
			sb.append(getLabel());
			// This two-character separator is added only when a label was printed and content
			// follows, so it never dangles at the end.
			if (hasContent()) {
				char[] cArr3 = new char[2];
				cArr3[0] = (char) (0x4483 ^ 0x44af);
				cArr3[1] = (char) (cArr3[0] ^ 0xc);
				sb.append(new String(cArr3).intern());
			}
		}
		boolean hasContent = hasContent();
		char[] cArr4 = {(char) (0xffffffeb ^ 0xffffffb6)};
		// One interned closing character, appended inside the content branch and again at the end.
		// With content it therefore ends the output twice; without content it appears once.
		String intern = new String(cArr4).intern();
		if (hasContent) {
			char[] cArr5 = new char[13];
			cArr5[9] = (char) (0x2b1c ^ 0x2b65);
			cArr5[0] = (char) (cArr5[9] ^ 0xb);
			cArr5[4] = (char) (cArr5[0] ^ 0x1d);
			cArr5[3] = (char) (cArr5[0] ^ 2);
			cArr5[1] = (char) (cArr5[0] ^ 0x17);
			cArr5[6] = (char) (cArr5[1] ^ 0x16);
			cArr5[11] = (char) (cArr5[0] ^ 0x17);
			cArr5[12] = (char) (cArr5[11] ^ 0x58);
			cArr5[7] = (char) (cArr5[3] ^ 0x15);
			cArr5[10] = (char) (cArr5[3] ^ 0);
			cArr5[8] = (char) (cArr5[7] ^ 0x31);
			cArr5[5] = (char) (cArr5[0] ^ 0x1c);
			cArr5[2] = (char) (cArr5[8] ^ 0x27);
			sb.append(new String(cArr5).intern());
			sb.append(getType());
			char[] cArr6 = new char[25];
			cArr6[3] = (char) (0xffffacf8 ^ 0xffffac9d);
			cArr6[24] = (char) (cArr6[3] ^ 0x58);
			cArr6[5] = (char) (cArr6[3] ^ 0x15);
			cArr6[18] = (char) (cArr6[5] ^ 0x1c);
			cArr6[17] = (char) (cArr6[5] ^ 0x5e);
			cArr6[19] = (char) (cArr6[24] ^ 0x58);
			cArr6[15] = (char) (cArr6[24] ^ 0x53);
			cArr6[7] = (char) (cArr6[5] ^ 0x1e);
			cArr6[21] = (char) (cArr6[17] ^ 0x49);
			cArr6[6] = (char) (cArr6[19] ^ 0xa);
			cArr6[14] = (char) (cArr6[24] ^ 0x58);
			cArr6[1] = (char) (cArr6[3] ^ 0x45);
			cArr6[13] = (char) (cArr6[19] ^ 0x11);
			cArr6[10] = (char) (cArr6[3] ^ 0x26);
			cArr6[2] = (char) (cArr6[24] ^ 0x4f);
			cArr6[0] = (char) (cArr6[1] ^ 0xc);
			cArr6[12] = (char) (cArr6[3] ^ 0xb);
			cArr6[8] = (char) (cArr6[12] ^ 0x1d);
			cArr6[4] = (char) (cArr6[7] ^ 0x1d);
			cArr6[11] = (char) (cArr6[7] ^ 1);
			cArr6[9] = (char) (cArr6[4] ^ 0x16);
			cArr6[20] = (char) (cArr6[5] ^ 0x1e);
			cArr6[16] = (char) (cArr6[4] ^ 7);
			cArr6[23] = (char) (cArr6[19] ^ 0xd);
			cArr6[22] = (char) (cArr6[10] ^ 0x37);
			sb.append(new String(cArr6).intern());
			// Prints the array length, not the bytes. This call is safe here because hasContent
			// already ruled out a null array.
			sb.append(getBytes().length);
			char[] cArr7 = new char[18];
			cArr7[5] = (char) (0xfffff9cd ^ 0xfffff9bd);
			cArr7[14] = (char) (cArr7[5] ^ 0x15);
			cArr7[16] = (char) (cArr7[14] ^ 0x11);
			cArr7[12] = (char) (cArr7[14] ^ 0xb);
			cArr7[9] = (char) (cArr7[16] ^ 0x11);
			cArr7[15] = (char) (cArr7[14] ^ 0xb);
			cArr7[10] = (char) (cArr7[9] ^ 0x26);
			cArr7[1] = (char) (cArr7[12] ^ 0x4e);
			cArr7[3] = (char) (cArr7[5] ^ 0x15);
			cArr7[11] = (char) (cArr7[14] ^ 0xa);
			cArr7[8] = (char) (cArr7[5] ^ 3);
			cArr7[0] = (char) (cArr7[5] ^ 0x5c);
			cArr7[7] = (char) (cArr7[10] ^ 0x2d);
			cArr7[4] = (char) (cArr7[5] ^ 3);
			cArr7[17] = (char) (cArr7[15] ^ 0x35);
			cArr7[2] = (char) (cArr7[8] ^ 1);
			cArr7[13] = (char) (cArr7[15] ^ 0x1a);
			cArr7[6] = (char) (cArr7[15] ^ 1);
			sb.append(new String(cArr7).intern());
			// The decoded text is appended last in the content section.
			sb.append(asString());
			sb.append(intern);
		}
		return sb.append(intern).toString();
	}
}
