/*
 * Walks a StringListView both ways from a starting index and refuses every change.
 */
package com.ixlevan;

import java.util.ListIterator;

/** Stand-in for the read-only list iterator of the copied StringListView (com/ixlevan): changes are refused. */
public final class IndexedStringIterator extends StringListIterator implements ListIterator {
    public IndexedStringIterator(StringListView view, int index) {
        super(view, index);
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new java.util.NoSuchElementException();
        }
        return view.get(--index);
    }

    @Override
    public int nextIndex() {
        return index;
    }

    @Override
    public int previousIndex() {
        return index - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object value) {
        throw new UnsupportedOperationException();
    }
}
