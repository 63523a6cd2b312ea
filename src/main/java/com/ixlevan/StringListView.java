/*
 * Adapts a StringList to java.util.List: get and size delegate, iterators come from
 * StringListIterator and IndexedStringIterator over this view, and asJavaList returns the
 * delegate's own list. Modifying methods are inherited from AbstractList, which throws
 * UnsupportedOperationException.
 */
package com.ixlevan;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class StringListView extends AbstractList implements StringList, RandomAccess {
  public final StringList delegate;

  public StringListView(StringList delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object get(int index) {
    // Throws ClassCastException if the delegate holds a non-String element.
    return (String)this.delegate.get(index);
  }

  @Override
  public final int size() {
    return this.delegate.size();
  }

  @Override
  public final StringList asStringList() {
    return this;
  }

  @Override
  public final List asJavaList() {
    return this.delegate.asJavaList();
  }

  @Override
  public final Iterator iterator() {
    return new StringListIterator(this);
  }

  @Override
  public final ListIterator listIterator(int index) {
    return new IndexedStringIterator(this, index);
  }

  public static StringList unwrap(StringListView view) {
    return view.delegate;
  }
}
