/*
 * Checks a byte range for UTF-8 well-formedness, reading the array through UnsafeAccess.memory.
 * indexOfInvalidUtf8 first skips a run of ASCII when the range holds at least 16 bytes, going byte
 * by byte to an 8-byte-aligned index and then a word at a time. It then walks the rest one
 * sequence at a time, checking each lead byte's continuation bytes. A sequence cut off by the end
 * of the range is handed with its lead byte to partialCharCount, which turns it into a state
 * through Utf8States.
 */
package com.ixlevan;

public final class Utf8Validator extends Utf8Decoder {
    // Returns 0 for well-formed input, -1 for malformed input, or a state for a sequence cut off at the end.
    @Override
    public final int indexOfInvalidUtf8(int start, int end, byte[] bytes) {
        // ORing the three values gives a negative result if any of start, end or bytes.length -
        // end is negative, so one test rejects all three.
        if (((start | end) | (bytes.length - end)) < 0) {
            throw new ArrayIndexOutOfBoundsException(String.format(strings.StringDecoder.decode(21316), bytes.length, start, end));
        }
        long pos = start;
        int remaining = (int) (end - pos);
        int skipped;
        // Ranges under 16 bytes go straight to the byte loop; at 16 or more, the up to 8 alignment
        // bytes are sure to fall inside the range.
        if (remaining >= 16) {
            // Skip leading ASCII: byte by byte up to 8-byte alignment, then a word at a time
            int asciiEnd = 8 - (((int) pos) & 7);
            long currentPos = pos;
            skipped = 0;
            scan:
            while (true) {
                if (skipped >= asciiEnd) {
                    while (true) {
                        int next = skipped + 8;
                        if (next > remaining) {
                            break;
                        }
                        // The mask flags a word that holds any non-ASCII byte; that word and any
                        // final partial word are then finished byte by byte.
                        if ((UnsafeAccess.memory.getLong(bytes, UnsafeAccess.byteArrayBaseOffset + currentPos) & -9187201950435737472L) != 0L) {
                            break;
                        }
                        currentPos += 8L;
                        skipped = next;
                    }
                    while (skipped < remaining) {
                        long j = currentPos + 1L;
                        if (UnsafeAccess.memory.getByte(bytes, UnsafeAccess.byteArrayBaseOffset + currentPos) < 0) {
                            // Leaves skipped at the index of the first non-ASCII byte, which the
                            // main loop reads again.
                            break scan;
                        }
                        skipped++;
                        currentPos = j;
                    }
                    // Reached only when every remaining byte was ASCII.
                    skipped = remaining;
                    break;
                }
                long j = currentPos + 1L;
                if (UnsafeAccess.memory.getByte(bytes, UnsafeAccess.byteArrayBaseOffset + currentPos) < 0) {
                    break;
                }
                skipped++;
                currentPos = j;
            }
        } else {
            skipped = 0;
        }
        int remaining2 = remaining - skipped;
        long pos2 = pos + skipped;
        while (true) {
            byte byt = 0;
            // Advances past ASCII bytes; on a negative byte pos2 moves past it but remaining2
            // still counts it, so afterLead is the number of bytes after the lead.
            while (remaining2 > 0) {
                long next = pos2 + 1L;
                byt = UnsafeAccess.memory.getByte(bytes, UnsafeAccess.byteArrayBaseOffset + pos2);
                if (byt < 0) {
                    pos2 = next;
                    break;
                }
                remaining2--;
                pos2 = next;
            }
            if (remaining2 == 0) {
                return 0;
            }
            int afterLead = remaining2 - 1;
            // Leads below -32 start two-byte sequences; such a lead with nothing after it is
            // returned as the state.
            if (byt < -32) {
                if (afterLead == 0) {
                    return byt;
                }
                remaining2 -= 2;
                // Leads below -62 are continuation bytes or overlong two-byte forms and fall
                // through to -1; the second byte must be at most -65, the signed continuation
                // range.
                if (byt >= -62) {
                    long next = pos2 + 1L;
                    if (UnsafeAccess.memory.getByte(bytes, UnsafeAccess.byteArrayBaseOffset + pos2) <= -65) {
                        pos2 = next;
                        continue;
                    }
                }
            } else if (byt < -16) {
                if (afterLead < 2) {
                    return partialCharCount(bytes, byt, pos2, afterLead);
                }
                remaining2 -= 3;
                long next = pos2 + 1L;
                MemoryAccessor memory = UnsafeAccess.memory;
                long base = UnsafeAccess.byteArrayBaseOffset;
                byte b2 = memory.getByte(bytes, base + pos2);
                // The second byte must be a continuation; after lead -32 it must also be at least
                // -96 to exclude overlong forms, and after lead -19 below -96 to exclude surrogate
                // encodings.
                if (b2 <= -65 && (byt != -32 || b2 >= -96) && (byt != -19 || b2 < -96)) {
                    pos2 += 2L;
                    if (memory.getByte(bytes, base + next) <= -65) {
                        continue;
                    }
                }
            } else {
                if (afterLead < 3) {
                    return partialCharCount(bytes, byt, pos2, afterLead);
                }
                remaining2 -= 4;
                long next = pos2 + 1L;
                MemoryAccessor memory = UnsafeAccess.memory;
                long base = UnsafeAccess.byteArrayBaseOffset;
                int b2 = memory.getByte(bytes, base + pos2);
                if (b2 <= -65) {
                    b2 += 112;
                    // Adding 112 to the second byte and the lead's low 4 bits shifted to the top
                    // lets one shift check both bytes: lead -16 with -112 sums to 0 and passes,
                    // while -16 with -128 sums to -16, which shifts to -1 and is rejected.
                    if (b2 + (byt << 28) >> 30 == 0) {
                        long third = 2L + pos2;
                        if (memory.getByte(bytes, next + base) <= -65) {
                            pos2 += 3L;
                            if (memory.getByte(bytes, base + third) <= -65) {
                                continue;
                            }
                        }
                    }
                }
            }
            // Every failed check reaches this break and yields -1.
            break;
        }
        return -1;
    }

    public static int partialCharCount(byte[] data, int state, long offset, int count) {
        // count is the number of bytes after the lead; the callers above pass only 0, 1 or 2.
        if (count != 0) {
            if (count != 1) {
                if (count != 2) {
                    throw new AssertionError();
                }
                MemoryAccessor memory = UnsafeAccess.memory;
                long base = UnsafeAccess.byteArrayBaseOffset;
                return Utf8States.stateAfterTwoBytes(state,
                        memory.getByte(data, base + offset),
                        memory.getByte(data, offset + 1L + base));
            }
            return Utf8States.stateAfterOneByte(state, UnsafeAccess.memory.getByte(data, UnsafeAccess.byteArrayBaseOffset + offset));
        }
        // With no following bytes, leads above -12 can never begin a valid sequence and give -1;
        // the others are returned as the pending state.
        return state > -12 ? -1 : state;
    }
}
