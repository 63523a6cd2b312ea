/*
 * A TaskHandler that adds no members of its own.
 */
package com.ixlevan;

public final class EmptyTaskHandler  implements TaskHandler {}
