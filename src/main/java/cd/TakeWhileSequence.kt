/*
 * Yields elements of the wrapped sequence lazily until the predicate first returns false, then
 * stops for good. Each iterator reads one source element ahead and keeps it in nextItem, and
 * hasNext and next share a three-value state to decide when to read.
 */
package cd

class TakeWhileSequence(private val sequence: Sequence<Any?>, private val predicate: (Any?) -> Any?): Sequence<Any?> {
    override fun iterator(): Iterator<Any?> {
        return object : Iterator<Any?> {
            private val sourceIterator: Iterator<Any?> = sequence.iterator()
            /**
             * -1 means not yet computed, 1 means nextItem holds a value, and 0 means finished.
             * Once 0 is reached it is never left, so the source is not read past the rejected
             * element.
             */
            private var state = -1

            // Ends the iteration at the first element the predicate rejects.
            private fun computeNext() {
                if (sourceIterator.hasNext()) {
                    val next = sourceIterator.next()
                    if (predicate(next) as Boolean) {
                        state = 1
                        nextItem = next
                        return
                    }
                }
                state = 0
            }

            private var nextItem: Any? = null

            override fun hasNext(): Boolean {
                if (state == -1) computeNext()
                return state == 1
            }

            override fun next(): Any? {
                if (state == -1) computeNext()
                if (state == 0) throw NoSuchElementException()
                val next = nextItem
                nextItem = null
                // Resetting to -1 makes the next hasNext or next call pull one more source
                // element.
                state = -1
                return next
            }
        }
    }
}
