/*
 * Interface for objects that expose a text label.
 */
package com.ixlevan;

public interface Labelled {

    String getLabel();
}
