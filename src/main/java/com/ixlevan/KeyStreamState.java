/*
 * Address state extended with three extra words read from the same input. toBytes packs the
 * inherited fields and these three words into a 32-byte buffer at fixed offsets.
 */
package com.ixlevan;

public final class KeyStreamState extends BaseState {
     public final int wordA;
     public final int wordB;
     public final int wordC;

    public KeyStreamState(StateInput input) {
        super(input);

        wordA = StateInput.readWordA(input);
        wordB = StateInput.readWordB(input);
        wordC = StateInput.readWordC(input);
    }

    @Override
    public final byte[] toBytes() {
        int BUFFER_SIZE = 32;
        byte[] buffer = new byte[BUFFER_SIZE];

        // Layout: the layer address goes at 0, the tree address as a long at 4 to 11, and the type
        // at 12. The three words go at 16, 20 and 24, and keyAndMask at 28, so all 32 bytes are
        // filled.
        int STATE_A_OFFSET = 0;
        Pack.writeInt(buffer, layerAddress, STATE_A_OFFSET);

        int STATE_B_INDEX = 4;
        // Unlike writeInt, writeLong takes the offset first and the buffer last.
        Pack.writeLong(STATE_B_INDEX, treeAddress, buffer);

        int STATE_C_OFFSET = 12;
        Pack.writeInt(buffer, type, STATE_C_OFFSET);

        int STATE_D_OFFSET = 28;
        Pack.writeInt(buffer, keyAndMask, STATE_D_OFFSET);

        int WORD_A_OFFSET = 16;
        Pack.writeInt(buffer, wordA, WORD_A_OFFSET);

        int WORD_B_OFFSET = 20;
        Pack.writeInt(buffer, wordB, WORD_B_OFFSET);

        int WORD_C_OFFSET = 24;
        Pack.writeInt(buffer, wordC, WORD_C_OFFSET);

        return buffer;
    }
}
