/*
 * Single-element lookahead iterator: subclasses implement computeNext, which must either hand over
 * a value through setNext or signal exhaustion through endOfData. hasNext and next call
 * computeNext lazily, once per element, and keep the result in a private buffer until next
 * consumes it. The state field decides whether to reuse the buffer, compute again, report the end
 * or throw. remove is always rejected.
 */
package app.collect;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class BufferedIterator<T> implements Iterator<T>, KMappedMarker {
    // 0: not ready, 1: ready, 2: done, 3: failed
    private int state;
    private T nextValue;

    private final boolean advance() {
        // Setting the failed state first means that if computeNext throws, or returns without
        // calling setNext or endOfData, later hasNext calls throw instead of retrying.
        this.state = 3;
        computeNext();
        return this.state == 1;
    }

    protected abstract void computeNext();

    protected final void endOfData() {
        this.state = 2;
    }

    protected final void setNext(T t) {
        this.nextValue = t;
        this.state = 1;
    }

    @Override
    public boolean hasNext() {
        int currentState = this.state;
        if (currentState != 0) {
            if (currentState == 1) {
                return true;
            }
            if (currentState == 2) {
                return false;
            }
            throw new IllegalArgumentException("hasNext called when the iterator is in the FAILED state.");
        }
        return advance();
    }

    @Override
    public T next() {
        int currentState = this.state;
        if (currentState == 1) {
            // Going back to not-ready makes the following hasNext or next compute a fresh element
            // rather than returning this one again.
            this.state = 0;
            return this.nextValue;
        }
        if (currentState == 2 || !advance()) {
            throw new NoSuchElementException();
        }
        this.state = 0;
        return this.nextValue;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
