/*
 * An array-backed list of Objects whose capacity grows to size·3/2+1 when full. Every write first
 * calls ensureIsMutable from AbstractList2, which works with the flag passed to the superclass
 * constructor: EMPTY is built with false, and mutableCopyWithCapacity with true. size counts the
 * live elements, and the slots from size up to array.length are spare capacity. Each add, remove
 * and set bumps modCount.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractList2 implements RandomAccess {
    public static final ObjectArrayList EMPTY;
    /**
     * Backing store; only indices below size hold elements.
     */
    public Object[] array;
    public int size;
    
    static {
        // Starts from a zero-length array with size 0 and the flag false.
        EMPTY = new ObjectArrayList(new Object[0], 0, false);
    }
    
    public ObjectArrayList(final Object[] array, final int size, final boolean b) {
        super(b);
        this.array = array;
        this.size = size;
    }
    
    @Override
    public final void add(final int index, final Object o) {
        this.ensureIsMutable();
        // index may equal size, which appends at the end.
        if (index >= 0) {
            final int size = this.size;
            if (index <= size) {
                final Object[] array = this.array;
                if (size < array.length) {
                    // Room remains, so elements index..size−1 shift up one slot in place;
                    // arraycopy handles the overlapping ranges.
                    System.arraycopy(array, index, array, index + 1, size - index);
                }
                else {
                    // Full: the new capacity is size·3/2+1, for example 10 → 16 and 0 → 1. The
                    // prefix and the shifted suffix are copied over, leaving a gap at index.
                    final Object[] array2 = new Object[size * 3 / 2 + 1];
                    System.arraycopy(array, 0, array2, 0, index);
                    System.arraycopy(this.array, index, array2, index + 1, this.size - index);
                    this.array = array2;
                }
                this.array[index] = o;
                ++this.size;
                ++this.modCount;
                return;
            }
        }
        // The message is built from two decoded strings, the bad index and the current size.
        throw new IndexOutOfBoundsException(TextUtil.startMessage(StringDecoder.decode(1954), index, StringDecoder.decode(1955)).append(this.size).toString());
    }
    
    @Override
    public final boolean add(final Object o) {
        this.ensureIsMutable();
        final int size = this.size;
        final Object[] array = this.array;
        // Same growth rule as the indexed add; Arrays.copyOf keeps the existing elements and pads
        // with nulls.
        if (size == array.length) {
            this.array = Arrays.copyOf(array, size * 3 / 2 + 1);
        }
        this.array[this.size++] = o;
        ++this.modCount;
        return true;
    }
    
    @Override
    public final MutableList mutableCopyWithCapacity(final int length) {
        // A capacity below size would drop elements, so it is refused; the copy is made with the
        // true flag whatever this list had.
        if (length >= this.size) {
            return new ObjectArrayList(Arrays.copyOf(this.array, length), this.size, true);
        }
        throw new IllegalArgumentException();
    }
    
    @Override
    public final Object get(final int index) {
        // Checks against size, not array.length, so spare capacity slots are never returned.
        if (index >= 0 && index < this.size) {
            return this.array[index];
        }
        throw new IndexOutOfBoundsException(TextUtil.startMessage(StringDecoder.decode(1956), index, StringDecoder.decode(1957)).append(this.size).toString());
    }
    
    @Override
    public final Object remove(final int index) {
        this.ensureIsMutable();
        if (index >= 0 && index < this.size) {
            final Object[] array = this.array;
            final Object o = array[index];
            final int size = this.size;
            // Removing the last element needs no shift; otherwise every later element moves down
            // one place.
            if (index < size - 1) {
                System.arraycopy(array, index + 1, array, index, size - index - 1);
            }
            --this.size;
            ++this.modCount;
            return o;
        }
        throw new IndexOutOfBoundsException(TextUtil.startMessage(StringDecoder.decode(1958), index, StringDecoder.decode(1959)).append(this.size).toString());
    }
    
    @Override
    public final Object set(final int index, final Object o) {
        this.ensureIsMutable();
        if (index >= 0) {
            if (index < this.size) {
                final Object[] array = this.array;
                // The replaced element is returned.
                final Object o2 = array[index];
                array[index] = o;
                // A set also counts as a modification here, unlike a read.
                ++this.modCount;
                return o2;
            }
        }
        throw new IndexOutOfBoundsException(TextUtil.startMessage(StringDecoder.decode(1960), index, StringDecoder.decode(1961)).append(this.size).toString());
    }
    
    @Override
    public final int size() {
        return this.size;
    }
}
