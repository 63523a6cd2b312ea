package com.ixlevan;

/**
 * Tags the stores a PersistentStore can sit on.
 */
public interface Marker2 {
}
