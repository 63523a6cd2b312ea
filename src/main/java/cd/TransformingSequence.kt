/*
 * Maps each element of the wrapped sequence through the transformer lazily, reading one source
 * element per next call. flatten passes the same source and transformer to the library's internal
 * FlatteningSequence, which the file-level suppression makes reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cd

import kotlin.sequences.FlatteningSequence

class TransformingSequence(private val sequence: Sequence<Any?>, private val transformer: (Any?) -> Any?): Sequence<Any?> {
    fun flatten(iterator: (Any?) -> Iterator<Any?>): Sequence<Any?> {
        return FlatteningSequence(sequence, transformer, iterator)
    }

    override fun iterator(): Iterator<Any?> {
        return object : Iterator<Any?> {
            private val sourceIterator: Iterator<Any?> = sequence.iterator()

            override fun hasNext(): Boolean {
                return sourceIterator.hasNext()
            }

            override fun next(): Any? = transformer(sourceIterator.next())
        }
    }
}
