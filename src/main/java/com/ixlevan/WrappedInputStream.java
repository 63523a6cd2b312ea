/*
 * Base for input streams that wrap another stream together with an int limit. releaseStream marks
 * and releases the inner stream only when it is a ReleasableStream, and otherwise does nothing.
 */
package com.ixlevan;

import java.io.InputStream;

public abstract class WrappedInputStream extends InputStream {
  public final InputStream wrappedStream;
  public final int limit;

  public WrappedInputStream(InputStream inputStream, int value) {
    this.wrappedStream = inputStream;
    this.limit = value;
  }

  public final void releaseStream() {
    InputStream stream = this.wrappedStream;

    if (stream instanceof ReleasableStream) {
      ReleasableStream releasable = (ReleasableStream) stream;
      releasable.released = true;
      releasable.release();
    }
  }
}
