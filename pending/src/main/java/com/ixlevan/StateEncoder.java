package com.ixlevan;

public final class StateEncoder
    extends BaseState
{
    public final int lengthWord;
    public final int checksumWord;

    /**
     * lengthWord takes the buffer's position and checksumWord its limit, read once at
     * construction.
     */
    public StateEncoder(ScratchBuffer aad)
    {
        super(aad);

        int nonceBytesLen = ScratchBuffer.getPosition(aad);
        int dataLen = ScratchBuffer.getLimit(aad);

        this.lengthWord = nonceBytesLen;
        this.checksumWord = dataLen;
    }

    @Override
    public final byte[] toBytes()
    {
        // Every field goes to a fixed offset, not in call order. Note that writeLong takes the
        // offset first, unlike writeWord.
        byte[] bytes = new byte[32];

        ByteWriter.writeWord(bytes, this.first, 0);
        ByteWriter.writeLong(4, this.second, bytes);
        ByteWriter.writeWord(bytes, this.third, 12);
        ByteWriter.writeWord(bytes, this.fourth, 28);
        // always zero
        ByteWriter.writeWord(bytes, 0, 16);
        ByteWriter.writeWord(bytes, this.lengthWord, 20);
        ByteWriter.writeWord(bytes, this.checksumWord, 24);

        return bytes;
    }

}
