package com.ixlevan;

import java.util.List;

/**
 * Stand-in for protobuf-lite's lazy string list interface, as the copied StringListView (com/ixlevan)
 * implements and wraps it.
 */
public interface StringList extends List {
    StringList asStringList();

    List asJavaList();
}
