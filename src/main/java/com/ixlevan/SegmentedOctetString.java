/*
 * A DER bit string that can also be written in constructed form. Each segment holds at most 1000
 * content bytes: one pad-bit byte plus up to 999 data bytes. It is built either from raw bytes or
 * from existing bit strings, whose contents concatSegments joins into one array that starts with a
 * pad byte. isConstructed picks the form. getEncodedLength and encodeTo must agree on the
 * constructed layout: a tag, an indefinite-length byte, the segments and two zero end bytes.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.io.IOException;

public final class SegmentedOctetString extends DerBitString {
    public final int segmentSize;
    public final DerBitString[] segments;

    /**
     * The segment size is fixed at 1000 in both constructors.
     */
    public SegmentedOctetString(byte[] bytes, int padBits) {
        super(padBits, bytes);
        this.segmentSize = 1000;
        this.segments = null;
    }

    public SegmentedOctetString(DerBitString[] strings) {
        super(concatSegments(strings));
        this.segmentSize = 1000;
        this.segments = strings;
    }

    /**
     * Every segment except the last must have zero pad bits. The result starts with the last
     * segment's pad byte, followed by each segment's data after its own pad byte. For segments of
     * lengths 3, 2 and 4, each counting its pad byte, the result has 2+1+4 = 7 bytes.
     */
    public static byte[] concatSegments(DerBitString[] segments) {
        byte empty = 0;

        // An empty list yields a single zero byte, meaning no pad bits and no data.
        if (segments.length == 0) {
            return new byte[]{empty};
        }
        if (segments.length == 1) {
            return segments[0].data;
        }

        int TOTAL_SIZE = 0;
        int END = segments.length - 1;

        for (int i = 0; i < END; i++) {
            byte[] segmentData = segments[i].data;
            byte bitField = segmentData[0];
            if (bitField != 0) {
                String errorMsg = StringDecoder.decode(3718);
                throw new IllegalArgumentException(errorMsg);
            }
            int segmentBytesCount = segmentData.length;
            int dataBytesCount = segmentBytesCount - 1;
            TOTAL_SIZE += dataBytesCount;
        }

        byte[] lastSegmentData = segments[END].data;
        byte leadingByte = lastSegmentData[0];
        int totalLength = lastSegmentData.length;
        byte[] result = new byte[TOTAL_SIZE + totalLength];

        result[0] = leadingByte;

        int offset = 1;
        int count = segments.length;

        for (int i = 0; i < count; i++) {
            DerBitString segment = segments[i];
            byte[] bytes = segment.data;
            int copyLength = bytes.length - 1;
            int sourceStart = 1;
            System.arraycopy(bytes, sourceStart, result, offset, copyLength);
            offset += copyLength;
        }

        return result;
    }

    @Override
    public final int getEncodedLength(boolean withTag) {
        if (!isConstructed()) {
            return DerEncoder.taggedLength(data.length, withTag);
        }

        // The constructed length starts at 3: the indefinite-length byte plus the two zero end
        // bytes. One more is added for the tag.
        int INITIAL_LENGTH = 3;
        if (withTag) {
            INITIAL_LENGTH += 1;
        }

        int totalLength = INITIAL_LENGTH;

        if (this.segments == null) {
            // Full segments take 999 data bytes each and encode as tagged 1000-byte bit strings.
            // The last chunk's length still counts the pad byte. For 2500 bytes, remaining is 2498
            // and count is 2, so the last chunk is 2500-1998 = 502 bytes, which matches encodeTo.
            if (data.length >= 2) {
                int remaining = data.length - 2;
                int chunks = segmentSize - 1;
                int count = remaining / chunks;

                int nestedLength = DerEncoder.taggedLength(segmentSize, true);
                totalLength += count * nestedLength;

                int lastChunk = data.length - (segmentSize - 1) * count;
                boolean includeSize = true;
                int lastEncodedLength = DerEncoder.taggedLength(lastChunk, includeSize);
                totalLength += lastEncodedLength;
            }
        } else {
            for (int i = 0; i < segments.length; i++) {
                DerBitString segment = segments[i];
                int sublength = segment.getEncodedLength(true);
                totalLength += sublength;
            }
        }

        return totalLength;
    }

    @Override
    public final void encodeTo(DerEncoder encoder, boolean encodeAsObject) throws IOException {
        if (!isConstructed()) {
            byte[] bytes = data;
            int totalSize = bytes.length;

            // In primitive form, tag 3 is the BIT STRING type and the data, pad byte included, is
            // written whole.
            int derType = 3;
            encoder.writeTagByte(derType, encodeAsObject);

            encoder.writeLength(totalSize);

            encoder.out.write(bytes, 0, totalSize);
            return;
        }

        // Tag 35 is the constructed BIT STRING. The 128 written next is the indefinite-length
        // marker, which the two zero bytes at the end close.
        int derType = 35;
        encoder.writeTagByte(derType, encodeAsObject);

        int lengthPlaceholder = 128;
        encoder.out.write(lengthPlaceholder);

        DerBitString[] segmentsCopy = segments;
        if (segmentsCopy != null) {
            encoder.encodeAll(segmentsCopy);
        } else if (data.length >= 2) {
            byte unusedByte = data[0];
            int remainingBytes = data.length - 1;
            int chunkSize = segmentSize - 1;

            int position = data.length;
            boolean includeUnused = true;

            // Full segments carry a zero pad byte. The original pad byte goes only on the final
            // segment, whose data starts at offset 1 when there is no earlier chunk.
            while (remainingBytes > chunkSize) {
                byte[] copy = data;
                encoder.writeTagByte(3, includeUnused);
                encoder.writeLength(segmentSize);
                byte noUnusedBits = 0;
                encoder.out.write(noUnusedBits);
                int copyOffset = position - remainingBytes;
                encoder.out.write(copy, copyOffset, chunkSize);

                remainingBytes -= chunkSize;
            }

            byte[] copy = data;
            encoder.writeTagByte(3, includeUnused);
            int finalLength = remainingBytes + 1;
            encoder.writeLength(finalLength);

            encoder.out.write(unusedByte);

            int copyOffset = position - remainingBytes;
            encoder.out.write(copy, copyOffset, remainingBytes);
        }

        byte secondEndMarker = 0;
        encoder.out.write(secondEndMarker);

        byte endMarker = 0;
        encoder.out.write(endMarker);
    }

    @Override
    public final boolean isConstructed() {
        // The constructed form is used when the object was built from segments, or when the data,
        // pad byte included, is longer than 1000 bytes.
        return segments != null || data.length > segmentSize;
    }
}
