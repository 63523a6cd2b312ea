/*
 * Empty final class with no members or behaviour.
 */
package com.ixlevan;

public final class EmptyHolder3 {}
