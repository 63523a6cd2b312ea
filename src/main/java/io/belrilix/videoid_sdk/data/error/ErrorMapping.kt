/*
 * Maps any Throwable to a VideoIdError: VideoIdErrors pass through, others become Internal with
 * their class's simple name as code.
 */
package io.belrilix.videoid_sdk.data.error

internal fun Throwable.toVideoIdError(): VideoIdError =
        when (this) {
            is VideoIdError -> this
            else -> VideoIdError.Internal(
                    this::class.java.simpleName,
                    this.message ?: "Unexpected error"
            )
        }
