package cd

class r_2(private val sequence: h_2, private val transformer: Jb.l_2): h_2 {
    fun d(iterator: Jb.l_2): h_2 {
        return f_2(sequence, transformer, iterator)
    }

    override fun iterator(): Iterator<Any?> {
        return object : Iterator<Any?> {
            private val sourceIterator: Iterator<Any?> = sequence.iterator()

            override fun hasNext(): Boolean {
                // Does not call the transformer, so hasNext can be called repeatedly without side
                // effects.
                return sourceIterator.hasNext()
            }

            /**
             * The transformer runs once per next call, with no caching.
             */
            override fun next(): Any? = transformer(sourceIterator.next())
        }
    }
}
