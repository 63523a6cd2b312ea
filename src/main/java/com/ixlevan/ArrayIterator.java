/*
 * Walks an object array front to back: next hands out the slot at index and then advances it, and
 * hasNext stays true until index reaches the array length.
 */
package com.ixlevan;

import strings.StringDecoder;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator {
    public int index = 0;
    public final Object[] array;
    public ArrayIterator(Object[] arr) { this.array = arr; }
    @Override
    public final boolean hasNext() { return index < array.length; }
    @Override
    public final Object next() {
        // The exception message ends with the index that was reached.
        if ( index == array.length ) throw new NoSuchElementException(StringDecoder.decode(8124) + index);
        return array[index++];
    }
    @Override
    public final void remove() { throw new UnsupportedOperationException(StringDecoder.decode(8125)); }
}
