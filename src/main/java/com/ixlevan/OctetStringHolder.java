/*
 * Represents an ASN.1 sequence that keeps its encoded contents until its elements are needed.
 * parse decodes the bytes once into the inherited elements array and then clears encoded. Methods
 * that need elements call parse first. objects, getEncodedLength and encodeTo read encoded under
 * the lock and work on the raw bytes while it is still set, so measuring and encoding need no
 * parse. A null encoded therefore means elements has been filled.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

public final class OctetStringHolder extends Asn1Sequence {
    /**
     * Stays non-null until a parse succeeds; it is read and cleared under this object's lock.
     */
    public byte[] encoded;

    public OctetStringHolder(byte[] data) {
        this.encoded = data;
    }

    @Override
    public AsnSet toSet() {
        return ((Asn1Sequence) toDerForm()).toSet();
    }

    @Override
    public DerBitString getDigest() {
        return ((Asn1Sequence) toDerForm()).getDigest();
    }

    @Override
    public Enumeration objects() {
        byte[] bytes;
        // The snapshot is taken under the lock because parse may clear the field at the same time.
        synchronized (this) {
            bytes = this.encoded;
        }
        if (bytes != null) {
            return new EncodedObjectEnumeration(bytes);
        }
        return new LazyObjectEnumeration(this);
    }

    @Override
    public Asn1Wrapper getObjectAt(int index) {
        parse();
        // An index outside the parsed elements throws ArrayIndexOutOfBoundsException.
        return this.elements[index];
    }

    // Decodes the pending encoding into the element array on first access.
    public synchronized void parse() {
        if (this.encoded != null) {
            byte[] bytes = this.encoded;
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            // The parser is limited to the length of the held bytes.
            StreamParser streamParser = new StreamParser(inputStream, bytes.length, true, new byte[11][]);
            try {
                Asn1Object readObject = streamParser.readObject();
                ResponseData responseData;
                // An empty encoding yields zero elements.
                if (readObject == null) {
                    responseData = new ResponseData(0);
                } else {
                    responseData = new ResponseData(10);
                    do {
                        responseData.add(readObject);
                        readObject = streamParser.readObject();
                    } while (readObject != null);
                }
                streamParser.close();
                this.elements = responseData.toArray();
                // Cleared only after a full read; an IOException leaves encoded set, so a later
                // call parses again.
                this.encoded = null;
            } catch (IOException e) {
                throw new Asn1ParsingException(StringDecoder.decode(9653) + e, e);
            }
        }
    }

    @Override
    public int getEncodedLength(boolean explicit) {
        byte[] bytes;
        synchronized (this) {
            bytes = this.encoded;
        }
        if (bytes == null) {
            // After parsing, the length is recomputed from the contents of the elements.
            return DerEncoder.taggedLength(new ResponseStream(this.elements).getContentsLength(), explicit);
        }
        return DerEncoder.taggedLength(bytes.length, explicit);
    }

    @Override
    public void encodeTo(DerEncoder derEncoder, boolean explicit) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = this.encoded;
        }
        if (bytes == null) {
            new ResponseStream(this.elements).encodeTo(derEncoder, explicit);
        } else {
            // 48 is 0x30, the ASN.1 constructed SEQUENCE tag, written with the held bytes as its
            // contents.
            derEncoder.writeEncoded(48, explicit, bytes);
        }
    }

    @Override
    public int hashCode() {
        parse();
        // Parsing first makes the hash come from the elements, not from the raw encoding.
        return super.hashCode();
    }

    @Override
    public Iterator iterator() {
        parse();
        return new ArrayIterator(this.elements);
    }

    @Override
    public int size() {
        parse();
        return this.elements.length;
    }

    @Override
    public Asn1Object toDerForm() {
        parse();
        return new ResponseStream(this.elements);
    }

    @Override
    public Asn1Object toDlForm() {
        parse();
        return new DerSequence(this.elements);
    }

    @Override
    public EmptyBits getTagSet() {
        return ((Asn1Sequence) toDerForm()).getTagSet();
    }
}
