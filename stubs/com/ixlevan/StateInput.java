package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle builder of the copied KeyStreamState (com/ixlevan), an address of kind 1
 * with three words.
 */
public final class StateInput extends ScratchBase {
    public int wordA;
    public int wordB;
    public int wordC;

    public StateInput() {
        super(1);
    }

    public static int readWordA(StateInput input) {
        return input.wordA;
    }

    public static int readWordB(StateInput input) {
        return input.wordB;
    }

    public static int readWordC(StateInput input) {
        return input.wordC;
    }
}
