/*
 * Declares no methods, so implementing it adds only the type and no behavior.
 */
package com.ixlevan;

public interface Marker {
}
