package com.ixlevan;

/**
 * The controller as its method holders see it: told when a method's activation changes.
 */
public interface Listener {
}
