package com.ixlevan;

/**
 * Handles a task's outcome; the empty handler ignores it.
 */
public interface TaskHandler {
}
