/*
 * Implements GCM authenticated encryption over a block engine: a counter-mode keystream from an
 * incremented counter block, GHASH over associated data and ciphertext through a GhashMultiplier,
 * and a tag formed by encrypting the initial counter block and XORing it with the hash. init
 * derives the hash subkey and counter block and hashes any initial associated data. processAad,
 * processBytes (through encryptBlock and decryptBlock) and doFinal then share the buffers and
 * running hash states held in the public fields. The first data block triggers finishAad, which
 * seeds the ciphertext hash with the associated-data hash; associated data supplied later is
 * folded in by doFinal.
 */
package com.ixlevan;

import java.lang.reflect.Array;
import java.util.Arrays;

import strings.StringDecoder;

public final class GcmCipher {

  private static final int BLOCK_SIZE = 16;

  public final BlockCipherEngine engine;
  public final GhashMultiplier ghashMultiplier;
  /**
   * The subkey as two big-endian 64-bit words; doFinal builds it on first use, and init sets it to
   * null when a new key arrives so that it is rebuilt.
   */
  public HashTable hashTable;

  public byte[] associatedData;
  public byte[] key;
  /**
   * Tag size in bytes, from 4 to 16, set by init from the bit size.
   */
  public int tagLength;
  public boolean encrypting;

  /**
   * Initial counter block derived from the nonce; it is encrypted once per message to mask the tag
   * and copied into counterBlock, which is incremented before each keystream block, so the first
   * data block uses the value after it.
   */
  public byte[] preCounterBlock;
  public byte[] counterBlock;
  public int blocksRemaining;

  /**
   * Holds the partial block being assembled; for decryption it has tagLength extra bytes, because
   * the last tagLength bytes seen may be the tag and must not be decrypted yet.
   */
  public byte[] workBuffer;
  public int bufferedLength;
  /**
   * Count of data bytes already hashed; zero means no block has been processed yet, which is when
   * finishAad has to run.
   */
  public long bytesProcessed;

  public boolean initialized;
  public byte[] hashSubkey;
  public byte[] ghashState;

  /**
   * Bytes of associated data hashed as full blocks into aadHashState; bytes still waiting in
   * aadBuffer are counted by aadBufferedLength instead.
   */
  public long aadLength;
  /**
   * Associated-data length captured by finishAad, together with aadHash; doFinal compares against
   * it to detect associated data added afterwards.
   */
  public long aadLengthSnapshot;
  public byte[] aadHash;
  public byte[] aadBuffer;
  public byte[] aadHashState;
  public int aadBufferedLength;

  /**
   * Tag computed by the latest doFinal; init clears it.
   */
  public byte[] macBlock;

  public GcmCipher(final DefaultBlockEngine engine) {
    this(engine, 0);
  }

  /**
   * init must run before any processing; the other methods throw IllegalStateException while
   * initialized is false.
   */
  public GcmCipher(final DefaultBlockEngine engine, final int options) {
    final GhashMultiplier multiplier = new GhashMultiplier();
    this.engine = engine;
    this.ghashMultiplier = multiplier;
  }

  /**
   * Completes the message: it processes what remains in workBuffer, hashes the length block and
   * forms the tag, then returns the number of bytes written at outputOff. For encryption that is
   * the buffered data plus the tag; for decryption it is the buffered bytes minus the tag, with
   * InvalidTagException when the input is too short to hold a tag or the tag does not match.
   */
  public int doFinal(final int outputOff, final byte[] output) throws InvalidTagException {
    if (!initialized) {
      if (encrypting) {
        throw new IllegalStateException(StringDecoder.decode(11038));
      }
      throw new IllegalStateException(StringDecoder.decode(11039));
    }
    // If no data block was processed, finishAad has not run yet, and the associated data would
    // otherwise never reach ghashState.
    if (bytesProcessed == 0L) {
      finishAad();
    }

    // Example: decrypting with tagLength 16 and 20 bytes buffered leaves extent 4 plaintext bytes,
    // while encrypting with 5 bytes buffered needs 21 bytes of room.
    int extent = bufferedLength;
    final String shortOutputMessage = StringDecoder.decode(11040);
    if (encrypting) {
      if (output.length - outputOff < tagLength + extent) {
        throw new OutputSizeException(shortOutputMessage);
      }
    } else {
      if (extent < tagLength) {
        throw new InvalidTagException(StringDecoder.decode(11042));
      }
      extent -= tagLength;
      if (output.length - outputOff < extent) {
        throw new OutputSizeException(shortOutputMessage);
      }
    }

    // The final partial block uses one keystream block but only extent bytes of it. streamXor
    // hashes just those ciphertext bytes, so the rest of the block counts as zero padding.
    // Encryption hashes after XORing and decryption before, so the ciphertext is what gets hashed
    // in both cases.
    if (extent > 0) {
      final byte[] buffer = workBuffer;
      final byte[] keystream = new byte[BLOCK_SIZE];
      nextKeystreamBlock(keystream);
      if (encrypting) {
        int index = extent;
        while (--index >= 0) {
          buffer[index] ^= keystream[index];
        }
        streamXor(0, extent, ghashState, buffer);
      } else {
        streamXor(0, extent, ghashState, buffer);
        int index = extent;
        while (--index >= 0) {
          buffer[index] ^= keystream[index];
        }
      }
      System.arraycopy(buffer, 0, output, outputOff, extent);
      bytesProcessed += (long) extent;
    }

    // True only when associated data arrived after finishAad captured the snapshot; that data must
    // be hashed as if it came before the ciphertext.
    final long previousAadLength = aadLength;
    final int pendingAad = aadBufferedLength;
    if ((aadLength = previousAadLength + pendingAad) > aadLengthSnapshot) {
      if (pendingAad > 0) {
        streamXor(0, pendingAad, aadHashState, aadBuffer);
      }
      if (aadLengthSnapshot > 0L) {
        GcmUtil.xor(aadHashState, aadHash);
      }
      // Ceiling of the ciphertext length in 128-bit blocks, e.g. 40 bytes gives (320 + 127) >>> 7
      // = 3.
      long blockCount = bytesProcessed * 8L + 127L >>> 7;
      final byte[] hashPower = new byte[BLOCK_SIZE];
      // Loads hashSubkey big-endian into two words the first time it is needed after init.
      if (hashTable == null) {
        final HashTable created = hashTable = new HashTable();
        final byte[] subkey = hashSubkey;
        final long[] words = new long[2];
        int offset = 0;
        for (int index = 0; index < 2; index++) {
          words[index] = (Pack.readInt(offset, subkey) & 0xffffffffL) << 32 | Pack.readInt(offset + 4, subkey) & 0xffffffffL;
          offset += 8;
        }
        created.hashWords = words;
      }
      final HashTable table = hashTable;
      final long[] result = new long[2];
      // One in GCM's bit-reflected field representation, the starting value of the power.
      result[0] = Long.MIN_VALUE;
      // Raise H to the number of processed blocks by square-and-multiply
      if (blockCount > 0L) {
        final long[] base = table.hashWords;
        final long[] power = {base[0], base[1]};
        do {
          if ((1L & blockCount) != 0L) {
            GcmUtil.multiply(result, power);
          }
          // Squares power for the next round: the swap steps spread the bits of each word apart,
          // and the shifts by 1, 2, 7 and 57, 62, 63 fold the high half back using the GCM
          // reduction polynomial.
          final long spread0 = BitPermute.swapStep(BitPermute.swapStep(BitPermute.swapStep(BitPermute.swapStep(BitPermute.swapStep(power[0], 4294901760L, 16), 280375465148160L, 8),
              67555025218437360L, 4), 868082074056920076L, 2), 2459565876494606882L, 1);
          final long spread1 = BitPermute.swapStep(BitPermute.swapStep(BitPermute.swapStep(BitPermute.swapStep(BitPermute.swapStep(power[1], 4294901760L, 16), 280375465148160L, 8),
              67555025218437360L, 4), 868082074056920076L, 2), 2459565876494606882L, 1);
          final long high1 = spread1 & 0xaaaaaaaaaaaaaaaaL;
          final long high2 = spread1 << 1 & 0xaaaaaaaaaaaaaaaaL;
          final long[] product = {spread0 & 0xaaaaaaaaaaaaaaaaL, spread0 << 1 & 0xaaaaaaaaaaaaaaaaL, high1, high2};
          final long low0 = product[0];
          final long low1 = product[1] ^ (high2 ^ high2 >>> 1 ^ high2 >>> 2 ^ high2 >>> 7);
          final long folded = high2 << 63 ^ high2 << 62 ^ high2 << 57 ^ high1;
          power[0] = low0 ^ (folded ^ folded >>> 1 ^ folded >>> 2 ^ folded >>> 7);
          power[1] = folded << 57 ^ (folded << 63 ^ folded << 62) ^ low1;
          blockCount >>>= 1;
        } while (blockCount > 0L);
      }
      // The power is written to bytes and read back as words in the same big-endian layout that
      // the hash state uses.
      int offset = 0;
      for (int index = 0; index < 2; index++) {
        Pack.writeLong(offset, result[index], hashPower);
        offset += 8;
      }
      final byte[] aadState = aadHashState;
      final long[] stateWords = new long[2];
      int readOffset = 0;
      for (int index = 0; index < 2; index++) {
        stateWords[index] = (Pack.readInt(readOffset, aadState) & 0xffffffffL) << 32 | Pack.readInt(readOffset + 4, aadState) & 0xffffffffL;
        readOffset += 8;
      }
      final long[] powerWords = new long[2];
      int powerOffset = 0;
      for (int index = 0; index < 2; index++) {
        final int high = Pack.readInt(powerOffset, hashPower);
        powerWords[index] = Pack.readInt(powerOffset + 4, hashPower) & 0xffffffffL | (high & 0xffffffffL) << 32;
        powerOffset += 8;
      }
      // Multiplying the late associated-data hash by H raised to the block count moves it ahead of
      // the ciphertext blocks before it is XORed into ghashState.
      GcmUtil.multiply(stateWords, powerWords);
      int writeOffset = 0;
      int index = 0;
      while (index < 2) {
        Pack.writeLong(writeOffset, stateWords[index], aadState);
        index++;
        writeOffset += 8;
      }
      GcmUtil.xor(ghashState, aadHashState);
    }

    // Length block: associated-data bits in the first eight bytes and ciphertext bits in the last
    // eight, e.g. 20 and 33 bytes give 160 and 264.
    final byte[] lengthBlock = new byte[BLOCK_SIZE];
    Pack.writeLong(0, aadLength * 8L, lengthBlock);
    Pack.writeLong(8, bytesProcessed * 8L, lengthBlock);
    final byte[] state = ghashState;
    GcmUtil.xor(state, lengthBlock);
    ghashMultiplier.multiply(state);

    // The tag is the encrypted initial counter block XORed with the final hash, truncated to
    // tagLength bytes.
    final byte[] s = new byte[BLOCK_SIZE];
    engine.processBlock(0, 0, preCounterBlock, s);
    GcmUtil.xor(s, ghashState);
    final int macLength = tagLength;
    System.arraycopy(s, 0, macBlock = new byte[macLength], 0, macLength);

    if (encrypting) {
      // During encryption bufferedLength still equals extent here, so the tag lands right after
      // the last ciphertext byte.
      System.arraycopy(macBlock, 0, output, outputOff + bufferedLength, tagLength);
      extent += tagLength;
    } else {
      final int receivedLength = tagLength;
      final byte[] receivedMac = new byte[receivedLength];
      // The received tag sits in workBuffer right after the remaining ciphertext; the comparison
      // takes constant time.
      System.arraycopy(workBuffer, extent, receivedMac, 0, receivedLength);
      if (!ByteUtils.constantTimeEquals(macBlock, receivedMac)) {
        throw new InvalidTagException(StringDecoder.decode(11041));
      }
    }

    // Returns the per-message state to what init leaves behind, keeping the key, nonce and subkey
    // tables.
    engine.reset();
    ghashState = new byte[BLOCK_SIZE];
    aadHashState = new byte[BLOCK_SIZE];
    aadHash = new byte[BLOCK_SIZE];
    aadBuffer = new byte[BLOCK_SIZE];
    aadBufferedLength = 0;
    aadLength = 0L;
    aadLengthSnapshot = 0L;
    counterBlock = ByteUtils.copy(preCounterBlock);
    // Counter limit: decremented until it reaches zero
    blocksRemaining = -2;
    bufferedLength = 0;
    bytesProcessed = 0L;
    final byte[] buffer = workBuffer;
    if (buffer != null) {
      Arrays.fill(buffer, (byte) 0);
    }

    // After encryption, further calls throw until init runs again; decryption stays ready and
    // hashes the associated data from init again.
    if (encrypting) {
      initialized = false;
    } else {
      final byte[] initialAad = associatedData;
      if (initialAad != null) {
        processAad(initialAad, initialAad.length);
      }
    }
    return extent;
  }

  /**
   * Feeds data and returns the number of bytes written to output from index 0; partial blocks stay
   * in workBuffer for the next call or for doFinal.
   */
  public int processBytes(final byte[] input, int inputLength, final byte[] output) {
    if (!initialized) {
      if (encrypting) {
        throw new IllegalStateException(StringDecoder.decode(11043));
      }
      throw new IllegalStateException(StringDecoder.decode(11044));
    }
    if (input.length < inputLength) {
      throw new BufferException(StringDecoder.decode(11045));
    }

    // Starts at 16 because a flushed buffered block fills output[0..16) first.
    int outputOffset = 16;
    if (encrypting) {
      final int buffered = bufferedLength;
      int inputOffset;
      // Example: with 10 bytes buffered and 30 new, 6 bytes complete the buffer, which goes to
      // output[0..16); input[6..22) goes to output[16..32); the last 8 bytes are buffered and 32
      // is returned.
      if (buffered > 0) {
        inputOffset = 16 - buffered;
        if (inputLength < inputOffset) {
          System.arraycopy(input, 0, workBuffer, buffered, inputLength);
          bufferedLength += inputLength;
          return 0;
        }
        System.arraycopy(input, 0, workBuffer, buffered, inputOffset);
        encryptBlock(0, 0, workBuffer, output);
        inputLength -= inputOffset;
      } else {
        outputOffset = 0;
        inputOffset = 0;
      }
      final int end = inputLength + inputOffset;
      final int lastBlockStart = end - 16;
      while (inputOffset <= lastBlockStart) {
        encryptBlock(inputOffset, outputOffset, input, output);
        inputOffset += 16;
        outputOffset += 16;
      }
      final int remaining = bufferedLength = end - inputOffset;
      System.arraycopy(input, inputOffset, workBuffer, 0, remaining);
    } else {
      // Decryption keeps the latest tagLength bytes back as a possible tag, so it only decrypts
      // once the buffer of 16 + tagLength bytes would overflow.
      final byte[] buffer = workBuffer;
      final int buffered = bufferedLength;
      final int available = buffer.length - buffered;
      if (inputLength < available) {
        System.arraycopy(input, 0, buffer, buffered, inputLength);
        bufferedLength += inputLength;
        return 0;
      }
      int firstOutput;
      // Example with tagLength 16: with 20 bytes buffered and 30 new, the first buffered block is
      // decrypted and 4 bytes shift down; 12 input bytes top this up to a block, which is
      // decrypted; the last 18 bytes are held and 32 is returned.
      if (buffered >= 16) {
        decryptBlock(0, 0, buffer, output);
        final byte[] shifted = workBuffer;
        System.arraycopy(shifted, 16, shifted, 0, bufferedLength -= 16);
        if (inputLength < available + 16) {
          System.arraycopy(input, 0, workBuffer, bufferedLength, inputLength);
          bufferedLength += inputLength;
          return 16;
        }
        firstOutput = 16;
      } else {
        firstOutput = 0;
      }
      final byte[] current = workBuffer;
      final int lastBlockStart = inputLength - current.length;
      final int currentBuffered = bufferedLength;
      int inputOffset = 16 - currentBuffered;
      System.arraycopy(input, 0, current, currentBuffered, inputOffset);
      decryptBlock(0, firstOutput, workBuffer, output);
      outputOffset = firstOutput + 16;
      while (inputOffset <= lastBlockStart) {
        decryptBlock(inputOffset, outputOffset, input, output);
        inputOffset += 16;
        outputOffset += 16;
      }
      final byte[] tail = workBuffer;
      System.arraycopy(input, inputOffset, tail, 0, bufferedLength = tail.length + lastBlockStart - inputOffset);
    }
    return outputOffset;
  }

  /**
   * Captures the associated-data hash as aadHash, with any pending partial block padded in, and
   * its length as aadLengthSnapshot, then seeds ghashState with it. It runs at the first data
   * block, or in doFinal if there was none. aadBuffer and aadBufferedLength are left untouched,
   * which the length comparison in doFinal relies on.
   */
  public final void finishAad() {
    if (aadLength > 0L) {
      System.arraycopy(aadHashState, 0, aadHash, 0, BLOCK_SIZE);
      aadLengthSnapshot = aadLength;
    }
    final int pending = aadBufferedLength;
    if (pending > 0) {
      streamXor(0, pending, aadHash, aadBuffer);
      aadLengthSnapshot += (long) aadBufferedLength;
    }
    if (aadLengthSnapshot > 0L) {
      System.arraycopy(aadHash, 0, ghashState, 0, BLOCK_SIZE);
    }
  }

  /**
   * Hashes the ciphertext block into ghashState before XORing it with the keystream; the loop is
   * unrolled to four bytes per pass over the 16 bytes.
   */
  public final void decryptBlock(final int inputOffset, final int outputOffset, final byte[] input, final byte[] output) {
    if (output.length - outputOffset < 16) {
      throw new OutputSizeException(StringDecoder.decode(11046));
    }
    if (bytesProcessed == 0L) {
      finishAad();
    }

    final byte[] keyStreamBlock = new byte[BLOCK_SIZE];
    nextKeystreamBlock(keyStreamBlock);
    final byte[] state = ghashState;
    GcmUtil.xorAtOffset(inputOffset, state, input);
    ghashMultiplier.multiply(state);
    int index = 0;
    do {
      output[outputOffset + index] = (byte) (keyStreamBlock[index] ^ input[inputOffset + index]);
      final int second = index + 1;
      output[outputOffset + second] = (byte) (input[second + inputOffset] ^ keyStreamBlock[second]);
      final int third = index + 2;
      output[outputOffset + third] = (byte) (input[third + inputOffset] ^ keyStreamBlock[third]);
      final int fourth = index + 3;
      output[outputOffset + fourth] = (byte) (input[fourth + inputOffset] ^ keyStreamBlock[fourth]);
      index += 4;
    } while (index < 16);
    bytesProcessed += 16L;
  }

  /**
   * Starts a message: it copies the nonce into the field key, copies the associated data, checks
   * the tag size, derives the subkey and its table when a key is given, computes the initial
   * counter block and hashes the associated data. A null keyParameter reuses the subkey from an
   * earlier init and throws if there is none.
   */
  public final void init(final AeadParameters params) {
    encrypting = false;
    macBlock = null;
    initialized = true;

    final byte[] key = ByteUtils.copy(params.nonce);
    associatedData = ByteUtils.copy(params.associatedData);

    final int macSizeBits = params.macSize;
    // Example: 96 bits passes and gives a tagLength of 12 and a 28-byte workBuffer; 100 fails
    // because it is not a multiple of 8.
    if (macSizeBits < 32 || macSizeBits > 128 || macSizeBits % 8 != 0) {
      throw new IllegalArgumentException(new StringBuilder(StringDecoder.decode(11049)).append(macSizeBits).toString());
    }
    final int macLength = tagLength = macSizeBits / 8;
    final CipherKey keyParameter = params.keyParameter;
    workBuffer = new byte[macLength + BLOCK_SIZE];
    if (key == null || key.length < 1) {
      throw new IllegalArgumentException(StringDecoder.decode(11048));
    }
    this.key = key;
    if (keyParameter != null) {
      engine.init(true, keyParameter);
      final byte[] subkey = new byte[BLOCK_SIZE];
      hashSubkey = subkey;
      // The hash subkey is the engine's encryption of a block of zero bytes, done in place.
      engine.processBlock(0, 0, subkey, subkey);
      final GhashMultiplier multiplier = ghashMultiplier;
      final byte[] h = hashSubkey;
      final long[][] table = multiplier.table;
      int entry = 2;
      build: {
        if (table == null) {
          final int[] dimensions = new int[2];
          dimensions[1] = 2;
          dimensions[0] = 256;
          multiplier.table = (long[][]) Array.newInstance(long.class, dimensions);
        } else {
          // Reuse the existing table when the subkey is unchanged
          final byte[] current = multiplier.subkey;
          int difference = 0;
          for (int index = 0; index < 16; index++) {
            difference |= current[index] ^ h[index];
          }
          // Evaluates to nonzero only when difference is 0, meaning every byte matched, without a
          // branch per byte; in that case the existing table is kept.
          if ((byte) ((difference >>> 1 | difference & 1) - 1 >> 31) != 0) {
            break build;
          }
        }
        final byte[] copy = multiplier.subkey = new byte[16];
        for (int index = 0; index < 16; index++) {
          copy[index] = h[index];
        }
        final byte[] stored = multiplier.subkey;
        // Row 1 is the subkey as two big-endian words, shifted right by 7 bits with the bits
        // shifted out folded back through the reduction polynomial.
        final long[] first = multiplier.table[1];
        int offset = 0;
        for (int index = 0; index < 2; index++) {
          first[index] = (Pack.readInt(offset, stored) & 0xffffffffL) << 32 | Pack.readInt(offset + 4, stored) & 0xffffffffL;
          offset += 8;
        }
        final long[] entryOne = multiplier.table[1];
        final long word0 = entryOne[0];
        final long word1 = entryOne[1];
        final long carry = word1 << 57;
        entryOne[0] = word0 >>> 7 ^ carry ^ carry >>> 1 ^ carry >>> 2 ^ carry >>> 7;
        entryOne[1] = word0 << 57 | word1 >>> 7;
        // Each even row comes from row entry/2 by a one-bit shift with conditional reduction, and
        // the odd row after it XORs in row 1, so rows are filled in increasing order from rows
        // already built.
        for (; entry < 256; entry += 2) {
          final long[][] rows = multiplier.table;
          final long[] half = rows[entry >> 1];
          final long[] doubled = rows[entry];
          final long high = half[0];
          final long low = half[1];
          final long sign = high >> 63;
          final long doubled0 = doubled[0] = (high ^ sign & 0xe100000000000000L) << 1 | low >>> 63;
          final long doubled1 = doubled[1] = -sign | low << 1;
          final long[] one = rows[1];
          final long[] next = rows[entry + 1];
          next[0] = doubled0 ^ one[0];
          next[1] = doubled1 ^ one[1];
        }
      }
      hashTable = null;
    } else if (hashSubkey == null) {
      throw new IllegalArgumentException(StringDecoder.decode(11047));
    }

    final byte[] counter = new byte[BLOCK_SIZE];
    preCounterBlock = counter;
    final byte[] iv = this.key;
    if (iv.length == 12) {
      // 96-bit nonce: counter block is nonce followed by 1
      System.arraycopy(iv, 0, counter, 0, iv.length);
      preCounterBlock[15] = 1;
    } else {
      // Any other nonce length is hashed in 16-byte chunks with zero padding, followed by a block
      // holding its bit length; e.g. 16 bytes give one chunk and the value 128 in the last eight
      // bytes.
      final int length = iv.length;
      for (int i = 0; i < length; i += BLOCK_SIZE) {
        streamXor(i, Math.min(length - i, BLOCK_SIZE), counter, iv);
      }
      final byte[] lengthBlock = new byte[BLOCK_SIZE];
      Pack.writeLong(8, this.key.length * 8L, lengthBlock);
      final byte[] block = preCounterBlock;
      GcmUtil.xor(block, lengthBlock);
      ghashMultiplier.multiply(block);
    }

    ghashState = new byte[BLOCK_SIZE];
    aadHashState = new byte[BLOCK_SIZE];
    aadHash = new byte[BLOCK_SIZE];
    aadBuffer = new byte[BLOCK_SIZE];
    aadBufferedLength = 0;
    aadLength = 0L;
    aadLengthSnapshot = 0L;
    counterBlock = ByteUtils.copy(preCounterBlock);
    blocksRemaining = -2;
    bufferedLength = 0;
    bytesProcessed = 0L;

    // Associated data given with the parameters is hashed now, and later processAad calls continue
    // after it.
    final byte[] initialAad = associatedData;
    if (initialAad != null) {
      processAad(initialAad, initialAad.length);
    }
  }

  /**
   * Adds one to the last four bytes as a big-endian 32-bit counter, carrying between bytes and
   * wrapping without touching the first 12, e.g. ...00 00 00 FF becomes ...00 00 01 00; the
   * counter is then encrypted into keystreamBuffer.
   */
  public final void nextKeystreamBlock(final byte[] keystreamBuffer) {
    if (blocksRemaining == 0) {
      throw new IllegalStateException(StringDecoder.decode(11050));
    }
    --blocksRemaining;
    int xorCounterByte;
    counterBlock[15] = (byte) (xorCounterByte = (counterBlock[15] & 255) + 1);
    counterBlock[14] = (byte) (xorCounterByte = (xorCounterByte >>> 8) + (counterBlock[14] & 255));
    counterBlock[13] = (byte) (xorCounterByte = (xorCounterByte >>> 8) + (counterBlock[13] & 255));
    counterBlock[12] = (byte) ((xorCounterByte >>> 8) + (counterBlock[12] & 255));
    engine.processBlock(0, 0, counterBlock, keystreamBuffer);
  }

  /**
   * Hashes associated data into aadHashState in full 16-byte blocks, reading inputLength bytes
   * from index 0, and keeps any remainder in aadBuffer. It may be called before or after data,
   * since doFinal folds in later additions. Example: with 5 bytes buffered and 20 new, 11 bytes
   * complete a block that is hashed and 9 are kept.
   */
  public final void processAad(final byte[] input, int inputLength) {
    if (!initialized) {
      if (encrypting) {
        throw new IllegalStateException(StringDecoder.decode(11051));
      }
      throw new IllegalStateException(StringDecoder.decode(11052));
    }

    final int buffered = aadBufferedLength;
    int inputPosition;
    if (buffered > 0) {
      inputPosition = BLOCK_SIZE - buffered;
      if (inputLength < inputPosition) {
        System.arraycopy(input, 0, aadBuffer, buffered, inputLength);
        aadBufferedLength += inputLength;
        return;
      }
      System.arraycopy(input, 0, aadBuffer, buffered, inputPosition);
      final byte[] state = aadHashState;
      GcmUtil.xor(state, aadBuffer);
      ghashMultiplier.multiply(state);
      aadLength += 16L;
      inputLength -= inputPosition;
    } else {
      inputPosition = 0;
    }

    final int requiredSize = inputLength + inputPosition;
    final int lastInputPosition = requiredSize - BLOCK_SIZE;
    for (; inputPosition <= lastInputPosition; inputPosition += BLOCK_SIZE) {
      final byte[] state = aadHashState;
      GcmUtil.xorAtOffset(inputPosition, state, input);
      ghashMultiplier.multiply(state);
      aadLength += 16L;
    }

    final int remainingSize = aadBufferedLength = requiredSize - inputPosition;
    System.arraycopy(input, inputPosition, aadBuffer, 0, remainingSize);
  }

  /**
   * XORs the plaintext into the keystream block, which then holds the ciphertext that is hashed
   * and copied out.
   */
  public final void encryptBlock(final int inputOffset, final int outputOffset, final byte[] input, final byte[] output) {
    if (output.length - outputOffset < 16) {
      throw new OutputSizeException(StringDecoder.decode(11053));
    }
    if (bytesProcessed == 0L) {
      finishAad();
    }

    final byte[] keystreamBlock = new byte[BLOCK_SIZE];
    nextKeystreamBlock(keystreamBlock);
    GcmUtil.xorAtOffset(inputOffset, keystreamBlock, input);
    final byte[] state = ghashState;
    GcmUtil.xor(state, keystreamBlock);
    ghashMultiplier.multiply(state);
    System.arraycopy(keystreamBlock, 0, output, outputOffset, 16);

    bytesProcessed += 16L;
  }

  // XORs length bytes of source (from offset) into state, then multiplies state by H
  public final void streamXor(final int offset, int length, final byte[] state, final byte[] source) {
    // Bytes past length keep their value in state, which is the same as XORing in a zero-padded
    // block.
    while (--length >= 0) {
      state[length] ^= source[offset + length];
    }
    ghashMultiplier.multiply(state);
  }
}
