/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.ixlevan;

public abstract class BaseMarker {}
