package com.ixlevan;

import java.io.InputStream;

/**
 * Stand-in for the Bouncy Castle nested input stream that the copied WrappedInputStream (com/ixlevan)
 * releases: a stream over another stream that, once released, is closed.
 */
public abstract class ReleasableStream extends InputStream {
    public final InputStream in;
    public boolean released;

    public ReleasableStream(InputStream in) {
        this.in = in;
    }

    public void release() {
        try {
            in.close();
        } catch (java.io.IOException ignored) {
            // a stream that fails to close is released all the same
        }
    }
}
