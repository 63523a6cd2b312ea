package app.channel

/**
 * A discriminated union of channel operation results.
 *
 * The actual value can be retrieved by calling [getOrNull]
 * or [exceptionOrNull].
 *
 * @param T the type of the result's value.
 *
 */
@kotlin.jvm.JvmInline
value class ChannelResult<out T> @PublishedApi internal constructor(
    @PublishedApi
    internal val holder: Any?
) {

    /**
     * Result of a closed channel, carrying the close [cause].
     */
    class Closed(
        @JvmField
        val cause: Throwable?
    ): Failed() {
        /**
         * Two closed results are equal when their causes are equal.
         */
        override fun equals(other: Any?): Boolean =
            other is Closed && cause == other.cause
        /**
         * Matches equals: a null cause hashes to 0, so two Closed(null) results are equal and
         * share a hash.
         */
        override fun hashCode(): Int =
            cause?.hashCode() ?: 0
        /**
         * Returns the description of this failed result.
         */
        override fun toString(): String =
            "Closed($cause)"
    }

    /**
     * Result of a failed operation.
     */
    open class Failed {
        /**
         * Closed extends this class, so isSuccess is false for closed results as well as plain
         * failures. A plain failure holds the one shared instance and has a null exceptionOrNull.
         * A success holding null also returns null from getOrNull.
         */
        override fun toString(): String = "Failed"
    }

    /**
     * Companion object for [ChannelResult] class that contains its constructor functions
     * [success], [failure], and [closed].
     */
    companion object Factory {
        // Shared instance returned by every failure result.
        private val failed = Failed()

        /**
         * Returns an instance that encapsulates the given [value] as successful value.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> success(value: Any?): ChannelResult<T> =
            ChannelResult(value)

        /**
         * Returns an instance that represents a failed operation.
         */
        @Suppress("UNCHECKED_CAST")
        @PublishedApi
        internal fun <T> failure(): ChannelResult<T> =
            ChannelResult(failed)

        /**
         * Returns an instance that encapsulates the given [cause] as closed.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> closed(cause: Throwable?): ChannelResult<T> =
            ChannelResult(Closed(cause))
    }

    /**
     * Returns `true` if this instance represents successful operation.
     */
    val isSuccess: Boolean get() = holder !is Failed

    /**
     * Returns `true` if this instance represents a closed channel.
     */
    val isClosed: Boolean get() = holder is Closed

    /**
     * Returns the encapsulated value if this instance represents [success][ChannelResult.isSuccess].
     * Returns `null` if it represents a failure or [closed][ChannelResult.isClosed].
     */
    @Suppress("UNCHECKED_CAST")
    fun getOrNull(): T? =
        if (isSuccess) holder as T else null

    /**
     * Returns the close cause if this instance represents [closed][ChannelResult.isClosed].
     * Returns `null` if it represents [success][ChannelResult.isSuccess] or a failure.
     */
    fun exceptionOrNull(): Throwable? =
        (holder as? Closed)?.cause
}
