/*
 * Value type for a start/end integer pair tied to a Format owner. Its equality and hash both use
 * the same three fields, so equal spans hash alike. toString lists owner, start and end between
 * fixed pieces of text built from character codes. Every field is mutable through setters, so a
 * span's hash changes if it is modified after being placed in a hash-based collection.
 */
package app.network;

import java.io.Serializable;

public class Span implements Serializable {

	private int start;
	private int end;
	/**
	 * May be null; equals and hashCode both handle the null case.
	 */
	private Format owner;

	public Format getOwner() {
		return owner;
	}

	public int getEnd() {
		return end;
	}

	public int getStart() {
		return start;
	}

	public void setOwner(Format owner) {
		this.owner = owner;
	}

	public void setEnd(int i) {
		this.end = i;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof Span)) {
			return false;
		}
		Span overLayTagSpan = (Span) obj;
		// A null owner matches only another null owner. With a non-null owner, the comparison is
		// left to Format.equals.
		if (this.owner == null && overLayTagSpan.getOwner() != null) {
			return false;
		}
		Format format = this.owner;
		if (format != null && !format.equals(overLayTagSpan.getOwner())) {
			return false;
		}
		// Start and end are compared only after the owners agree.
		if (this.start != overLayTagSpan.getStart() || this.end != overLayTagSpan.getEnd()) {
			return false;
		}
		return true;
	}

	public void setStart(int i) {
		this.start = i;
	}

	@Override
	public int hashCode() {
		int i = this.start;
		int i2 = 31;
		if (i != 0) {
			i2 = 31 * i;
		}
		i = this.end;
		if (i != 0) {
			i2 *= i;
		}
		Format format = this.owner;
		// With an owner, its hash becomes a further factor. An owner hash of 0 makes the whole
		// result 0.
		if (format != null) {
			return i2 * format.hashCode();
		}
		return i2;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(getClass().getName());
		// The character assignments depend on earlier elements, so their order is fixed.
		char[] cArr = new char[11];
		cArr[2] = (char) (0x3009 ^ 0x3067);
		cArr[4] = (char) (cArr[2] ^ 0x1b);
		cArr[6] = (char) (cArr[4] ^ 0x21);
		cArr[9] = (char) (cArr[2] ^ 0xb);
		cArr[1] = (char) (cArr[6] ^ 0x3d);
		cArr[3] = (char) (cArr[9] ^ 0x15);
		cArr[7] = (char) (cArr[2] ^ 0x17);
		cArr[10] = (char) (cArr[4] ^ 0x48);
		cArr[0] = (char) (cArr[6] ^ 0xf);
		cArr[8] = (char) (cArr[0] ^ 0x2b);
		cArr[5] = (char) (cArr[8] ^ 4);
		stringBuilder.append(new String(cArr).intern());
		// StringBuilder.append(Object) writes "null" for a missing owner.
		stringBuilder.append(this.owner);
		char[] cArr2 = new char[12];
		cArr2[9] = (char) (0xffffd1ae ^ 0xffffd1da);
		cArr2[2] = (char) (cArr2[9] ^ 0x19);
		cArr2[1] = (char) (cArr2[9] ^ 0x54);
		cArr2[10] = (char) (cArr2[2] ^ 5);
		cArr2[11] = (char) (cArr2[2] ^ 0x50);
		cArr2[6] = (char) (cArr2[10] ^ 0xd);
		cArr2[3] = (char) (cArr2[1] ^ 0x49);
		cArr2[7] = (char) (cArr2[1] ^ 0x4e);
		cArr2[8] = (char) (cArr2[6] ^ 2);
		cArr2[0] = (char) (cArr2[9] ^ 0x58);
		cArr2[5] = (char) (cArr2[3] ^ 0x25);
		cArr2[4] = (char) (cArr2[2] ^ 3);
		stringBuilder.append(new String(cArr2).intern());
		stringBuilder.append(this.start);
		char[] cArr3 = new char[12];
		cArr3[4] = (char) (0x6df9 ^ 0x6d81);
		cArr3[1] = (char) (cArr3[4] ^ 0x58);
		cArr3[7] = (char) (cArr3[1] ^ 0x4e);
		cArr3[11] = (char) (cArr3[1] ^ 0x1d);
		cArr3[5] = (char) (cArr3[4] ^ 0x34);
		cArr3[10] = (char) (cArr3[4] ^ 0x10);
		cArr3[8] = (char) (cArr3[4] ^ 0x1f);
		cArr3[0] = (char) (cArr3[1] ^ 0xc);
		cArr3[6] = (char) (cArr3[5] ^ 0x29);
		cArr3[9] = (char) (cArr3[8] ^ 0x13);
		cArr3[2] = (char) (cArr3[11] ^ 0x50);
		cArr3[3] = (char) (cArr3[4] ^ 0x19);
		stringBuilder.append(new String(cArr3).intern());
		stringBuilder.append(this.end);
		char[] cArr4 = {(char) (0x3139 ^ 0x3164)};
		stringBuilder.append(new String(cArr4).intern());
		return stringBuilder.toString();
	}
}
