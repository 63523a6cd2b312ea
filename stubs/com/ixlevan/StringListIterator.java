package com.ixlevan;

/** Stand-in for the read-only iterator of the copied StringListView (com/ixlevan): remove is refused. */
public class StringListIterator implements java.util.Iterator {
    public final StringListView view;
    public int index;

    public StringListIterator(StringListView view) {
        this(view, 0);
    }

    StringListIterator(StringListView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public boolean hasNext() {
        return index < view.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new java.util.NoSuchElementException();
        }
        return view.get(index++);
    }
}
