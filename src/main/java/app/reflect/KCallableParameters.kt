package app.reflect

import kotlin.reflect.KCallable
import kotlin.reflect.KParameter

// Null when there is no such parameter or more than one
fun KCallable<*>.findExtensionReceiver() = parameters
    .singleOrNull { it.kind == KParameter.Kind.EXTENSION_RECEIVER }

/**
 * Null for callables without a dispatch receiver, such as top-level functions.
 */
fun KCallable<*>.findInstanceReceiver() = parameters
    .singleOrNull { it.kind == KParameter.Kind.INSTANCE }

/**
 * Receivers are excluded, and the declaration order is kept.
 */
fun KCallable<*>.getValueParameters() = parameters
    .filter { it.kind == KParameter.Kind.VALUE }
