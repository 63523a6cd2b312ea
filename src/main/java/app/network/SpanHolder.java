/*
 * Holds a Span and exposes its owner and start by delegation, adding a toString that reports both.
 * The span has no default and is supplied only by setSpan. setSpan must therefore run before any
 * getter or toString, or the delegated call dereferences null. It extends BaseModel2, whose
 * members are not used in the shown code.
 */
package app.network;

public class SpanHolder extends BaseModel2 {

	/**
	 * Not a copy. Changes made to the Span through its own setters show through the getters here.
	 */
	private Span span;

	/**
	 * Throws NullPointerException if setSpan has not been called. Returns null when the span
	 * itself has no owner.
	 */
	public Format getOwner() {
		return this.span.getOwner();
	}

	public int getStart() {
		return this.span.getStart();
	}

	public void setSpan(Span span) {
		this.span = span;
	}

	/**
	 * Calls getStart first and then getOwner, so an unset span fails at the start lookup.
	 */
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(getClass().getName());
		// Literal text is rebuilt each call from chained character codes. Each element depends on
		// one set earlier, so the statements cannot be reordered.
		char[] cArr = new char[22];
		cArr[17] = (char) (0xffffc216 ^ 0xffffc278);
		cArr[20] = (char) (cArr[17] ^ 6);
		cArr[19] = (char) (cArr[17] ^ 0x1a);
		cArr[7] = (char) (cArr[20] ^ 0x1c);
		cArr[9] = (char) (cArr[19] ^ 0x1b);
		cArr[14] = (char) (cArr[9] ^ 0xa);
		cArr[5] = (char) (cArr[7] ^ 2);
		cArr[4] = (char) (cArr[19] ^ 0x1d);
		cArr[3] = (char) (cArr[5] ^ 2);
		cArr[12] = (char) (cArr[9] ^ 0);
		cArr[21] = (char) (cArr[17] ^ 0x53);
		cArr[8] = (char) (cArr[3] ^ 0x1d);
		cArr[10] = (char) (cArr[5] ^ 0x18);
		cArr[2] = (char) (cArr[3] ^ 0x17);
		cArr[13] = (char) (cArr[14] ^ 1);
		cArr[15] = (char) (cArr[17] ^ 0x22);
		cArr[11] = (char) (cArr[19] ^ 0x37);
		cArr[16] = (char) (cArr[20] ^ 0xd);
		cArr[0] = (char) (cArr[7] ^ 0x2f);
		cArr[6] = (char) (cArr[0] ^ 0x3a);
		cArr[1] = (char) (cArr[11] ^ 0x22);
		cArr[18] = (char) (cArr[1] ^ 6);
		stringBuilder.append(new String(cArr).intern());
		stringBuilder.append(getStart());
		char[] cArr2 = new char[26];
		cArr2[17] = (char) (0xfffff216 ^ 0xfffff278);
		cArr2[15] = (char) (cArr2[17] ^ 0xb);
		cArr2[20] = (char) (cArr2[17] ^ 0x1a);
		cArr2[9] = (char) (cArr2[20] ^ 0x1d);
		cArr2[23] = (char) (cArr2[17] ^ 0x1e);
		cArr2[25] = (char) (cArr2[23] ^ 0x4d);
		cArr2[2] = (char) (cArr2[20] ^ 0x15);
		cArr2[13] = (char) (cArr2[15] ^ 0xa);
		cArr2[18] = (char) (cArr2[2] ^ 0x11);
		cArr2[11] = (char) (cArr2[17] ^ 0);
		cArr2[22] = (char) (cArr2[13] ^ 0x16);
		cArr2[24] = (char) (cArr2[9] ^ 0xc);
		cArr2[21] = (char) (cArr2[24] ^ 0x31);
		cArr2[16] = (char) (cArr2[21] ^ 0x1d);
		cArr2[1] = (char) (cArr2[9] ^ 0x49);
		cArr2[19] = (char) (cArr2[1] ^ 0x55);
		cArr2[14] = (char) (cArr2[11] ^ 0xa);
		cArr2[8] = (char) (cArr2[21] ^ 0x20);
		cArr2[4] = (char) (cArr2[24] ^ 0x11);
		cArr2[10] = (char) (cArr2[21] ^ 0x3b);
		cArr2[7] = (char) (cArr2[4] ^ 0x15);
		cArr2[12] = (char) (cArr2[20] ^ 0x37);
		cArr2[0] = (char) (cArr2[17] ^ 0x42);
		cArr2[3] = (char) (cArr2[20] ^ 0x17);
		cArr2[5] = (char) (cArr2[3] ^ 0xa);
		cArr2[6] = (char) (cArr2[23] ^ 6);
		stringBuilder.append(new String(cArr2).intern());
		// String.valueOf turns a null owner into "null" rather than failing.
		stringBuilder.append(String.valueOf(getOwner()));
		// A single closing character ends the output.
		char[] cArr3 = {(char) (0x3c17 ^ 0x3c4a)};
		stringBuilder.append(new String(cArr3).intern());
		return stringBuilder.toString();
	}
}
