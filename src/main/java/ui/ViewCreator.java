/*
 * Single-method interface taking a Kotlin coroutine Continuation and returning an untyped result.
 */
package ui;

import kotlin.coroutines.Continuation;

public interface ViewCreator {

    Object create(Continuation binding);
}
