/*
 * Splits a flat key encoding into regions at fixed offsets and can join them back together. The
 * parsing constructor uses the KeyParams sizes to place two variable-length tables after a
 * 128-byte head; the second constructor takes each region already separated. getEncoded joins
 * every region except extraBytes, which comes only from KeyPairParams or the caller and is passed
 * on by toParameters.
 */
package com.ixlevan;

public final class EncodedKeyBlob extends BaseKey {
    public final byte[] keyX;
    public final byte[] keyY;
    public final byte[] keyZ;
    public final byte[] tableA;
    public final byte[] tableB;
    public final byte[] tableC;
    public final byte[] extraBytes;

    public EncodedKeyBlob(KeyParams keyParams, byte[] bArr, KeyPairParams keyPairParams) {
        super(true, keyParams);
        CurveSizes sizes = keyParams.getSizes();
        // Head layout: keyX is bytes 0 to 31, keyY is 32 to 63, and keyZ is 64 to 127.
        this.keyX = ByteUtils.copyOfRange(bArr, 0, 32);
        this.keyY = ByteUtils.copyOfRange(bArr, 32, 64);
        this.keyZ = ByteUtils.copyOfRange(bArr, 64, 128);
        int tableACount = sizes.getTableACount();
        // Example: an entry size of 32 with 2 tableA entries ends tableA at 128 + 64 = 192. tableB
        // follows, and tableC takes 416 bytes per tableB entry, so 3 entries add 1248 bytes.
        int i4 = sizes.getEntrySize() * tableACount + 128;
        this.tableA = ByteUtils.copyOfRange(bArr, 128, i4);
        int tableBCount = sizes.getTableBCount();
        int i6 = (sizes.getEntrySize() * tableBCount) + i4;
        this.tableB = ByteUtils.copyOfRange(bArr, i4, i6);
        this.tableC = ByteUtils.copyOfRange(bArr, i6, i6 + (sizes.getTableBCount() * 416));
        this.extraBytes = keyPairParams != null ? keyPairParams.getExtraBytes() : null;
    }

    public EncodedKeyBlob(KeyParams keyParams, byte[] bArr, byte[] bArr2, byte[] bArr3, byte[] bArr4, byte[] bArr5, byte[] bArr6, byte[] bArr7) {
        super(true, keyParams);
        this.keyX = ByteUtils.clone(bArr);
        this.keyY = ByteUtils.clone(bArr2);
        this.keyZ = ByteUtils.clone(bArr3);
        this.tableA = ByteUtils.clone(bArr4);
        this.tableB = ByteUtils.clone(bArr5);
        this.tableC = ByteUtils.clone(bArr6);
        this.extraBytes = ByteUtils.clone(bArr7);
    }

    public final KeyPairParams toParameters() {
        return new KeyPairParams(this.keyParams, this.keyX, this.extraBytes);
    }

    public final byte[] getEncoded() {
        return ByteUtils.concatenate(new byte[][]{this.keyX, this.keyY, this.keyZ, this.tableA, this.tableB, this.tableC});
    }
}
