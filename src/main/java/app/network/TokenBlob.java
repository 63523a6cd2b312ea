/*
 * Holds a RawData record and offers its bytes raw, decoded as text, or summarised in toString. It
 * follows the same pattern as SecretBlob, with the label and type inherited through BlobHolder and
 * BaseKey. hasContent drives both asString and the sections of toString. The literal pieces of
 * toString are produced at run time from character-code arithmetic.
 */
package app.network;

import com.ixlevan.RawData;

import java.io.Serializable;

public class TokenBlob extends BlobHolder implements Serializable {

	/**
	 * Set once in the constructor without a null check. A null source makes getBytes, hasContent
	 * and toString throw.
	 */
	private final RawData source;

	public TokenBlob(RawData source) {
		this.source = source;
	}


	/**
	 * Returns the live array held by RawData, which may be null or empty. Mutating it alters this
	 * blob.
	 */
	public byte[] getBytes() {
		return source.bytes;
	}

	/**
	 * Empty or missing bytes yield the interned empty string. Otherwise the bytes are decoded with
	 * the JVM default charset, so the result can vary between platforms.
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
	 * Null and zero-length arrays are treated alike, so toString never prints a length of 0.
	 */
	public boolean hasContent() {
		byte[] bArr = this.source.bytes;
		return bArr != null && bArr.length != 0;
	}


	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getName());
		// Fixed text is assembled from character codes. In the arrays below, most elements are
		// derived from an element set on an earlier line, so reordering the assignments would
		// corrupt the text.
		char[] cArr = {(char) (0xffffcc9d ^ 0xffffccc6)};
		sb.append(new String(cArr).intern());
		// The label section appears only when a label exists.
		if (hasLabel()) {
			char[] cArr2 = new char[12];
			cArr2[0] = (char) (0x5902 ^ 0x596e);
			cArr2[1] = (char) (cArr2[0] ^ 0xd);
			cArr2[7] = (char) (cArr2[1] ^ 4);
			cArr2[2] = (char) (cArr2[7] ^ 0x16);
			cArr2[8] = (char) (cArr2[1] ^ 0xc);
			cArr2[5] = (char) (cArr2[2] ^ 7);
			cArr2[11] = (char) (cArr2[0] ^ 0x51);
			cArr2[4] = (char) (cArr2[0] ^ 0x2d);
			cArr2[6] = (char) (cArr2[7] ^ 0x11);
			cArr2[10] = (char) (cArr2[8] ^ 0x19);
			cArr2[3] = (char) (cArr2[8] ^ 0x19);
			cArr2[9] = (char) (cArr2[4] ^ 0x31);
			sb.append(new String(cArr2).intern());
			sb.append(getLabel());
			// The separator before the content section is emitted only when a label preceded it.
			if (hasContent()) {
				char[] cArr3 = new char[2];
				cArr3[1] = (char) (0xeed ^ 0xecd);
				cArr3[0] = (char) (cArr3[1] ^ 0xc);
				sb.append(new String(cArr3).intern());
			}
		}
		boolean hasContent = hasContent();
		char[] cArr4 = {(char) (0xffff8587 ^ 0xffff85da)};
		// This one-character terminator closes the content section and is appended again at the
		// very end, so output with content finishes with it twice.
		String intern = new String(cArr4).intern();
		if (hasContent) {
			char[] cArr5 = new char[13];
			cArr5[0] = (char) (0x54fb ^ 0x5489);
			cArr5[7] = (char) (cArr5[0] ^ 0x17);
			cArr5[9] = (char) (cArr5[7] ^ 0x1c);
			cArr5[8] = (char) (cArr5[9] ^ 0x2d);
			cArr5[11] = (char) (cArr5[9] ^ 0x1c);
			cArr5[1] = (char) (cArr5[11] ^ 0);
			cArr5[10] = (char) (cArr5[1] ^ 0x15);
			cArr5[4] = (char) (cArr5[10] ^ 0x1f);
			cArr5[12] = (char) (cArr5[4] ^ 0x52);
			cArr5[3] = (char) (cArr5[0] ^ 2);
			cArr5[2] = (char) (cArr5[7] ^ 0x16);
			cArr5[5] = (char) (cArr5[10] ^ 0x1e);
			cArr5[6] = (char) (cArr5[12] ^ 0x4e);
			sb.append(new String(cArr5).intern());
			sb.append(getType());
			char[] cArr6 = new char[25];
			cArr6[3] = (char) (0xffff8720 ^ 0xffff8745);
			cArr6[7] = (char) (cArr6[3] ^ 0xb);
			cArr6[11] = (char) (cArr6[7] ^ 1);
			cArr6[12] = (char) (cArr6[11] ^ 1);
			cArr6[10] = (char) (cArr6[12] ^ 0x2d);
			cArr6[6] = (char) (cArr6[3] ^ 0xa);
			cArr6[22] = (char) (cArr6[6] ^ 0x1b);
			cArr6[8] = (char) (cArr6[3] ^ 0x16);
			cArr6[21] = (char) (cArr6[11] ^ 8);
			cArr6[17] = (char) (cArr6[3] ^ 0x4b);
			cArr6[24] = (char) (cArr6[22] ^ 0x49);
			cArr6[5] = (char) (cArr6[6] ^ 0x1f);
			cArr6[1] = (char) (cArr6[10] ^ 0x63);
			cArr6[4] = (char) (cArr6[6] ^ 0x1c);
			cArr6[9] = (char) (cArr6[3] ^ 0);
			cArr6[13] = (char) (cArr6[5] ^ 4);
			cArr6[0] = (char) (cArr6[9] ^ 0x49);
			cArr6[20] = (char) (cArr6[13] ^ 0x1a);
			cArr6[14] = (char) (cArr6[13] ^ 0x11);
			cArr6[16] = (char) (cArr6[21] ^ 0x13);
			cArr6[18] = (char) (cArr6[13] ^ 0x18);
			cArr6[15] = (char) (cArr6[1] ^ 0x4e);
			cArr6[2] = (char) (cArr6[6] ^ 0x1d);
			cArr6[23] = (char) (cArr6[17] ^ 0x46);
			cArr6[19] = (char) (cArr6[14] ^ 0);
			sb.append(new String(cArr6).intern());
			// The byte count is printed as a number, not the bytes themselves. The array is known
			// to be non-null inside this branch.
			sb.append(getBytes().length);
			char[] cArr7 = new char[18];
			cArr7[5] = (char) (0x511 ^ 0x561);
			cArr7[2] = (char) (cArr7[5] ^ 2);
			cArr7[11] = (char) (cArr7[5] ^ 0x1f);
			cArr7[12] = (char) (cArr7[11] ^ 1);
			cArr7[0] = (char) (cArr7[12] ^ 0x42);
			cArr7[4] = (char) (cArr7[2] ^ 1);
			cArr7[3] = (char) (cArr7[12] ^ 0xb);
			cArr7[17] = (char) (cArr7[3] ^ 0x3e);
			cArr7[10] = (char) (cArr7[17] ^ 0x18);
			cArr7[16] = (char) (cArr7[2] ^ 6);
			cArr7[8] = (char) (cArr7[11] ^ 0x1c);
			cArr7[15] = (char) (cArr7[0] ^ 0x42);
			cArr7[7] = (char) (cArr7[12] ^ 0);
			cArr7[1] = (char) (cArr7[17] ^ 0x7b);
			cArr7[9] = (char) (cArr7[16] ^ 0x11);
			cArr7[13] = (char) (cArr7[8] ^ 7);
			cArr7[6] = (char) (cArr7[17] ^ 0x34);
			cArr7[14] = (char) (cArr7[1] ^ 0x45);
			sb.append(new String(cArr7).intern());
			// Text form of the bytes, decoded the same way as asString.
			sb.append(asString());
			sb.append(intern);
		}
		return sb.append(intern).toString();
	}
}
