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
        // offset first, unlike writeInt.
        byte[] bytes = new byte[32];

        Pack.writeInt(bytes, this.layerAddress, 0);
        Pack.writeLong(4, this.treeAddress, bytes);
        Pack.writeInt(bytes, this.type, 12);
        Pack.writeInt(bytes, this.keyAndMask, 28);
        // always zero
        Pack.writeInt(bytes, 0, 16);
        Pack.writeInt(bytes, this.lengthWord, 20);
        Pack.writeInt(bytes, this.checksumWord, 24);

        return bytes;
    }

}
