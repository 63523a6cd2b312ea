package app.model

/** Where the identity server says the video identification stands, under the [value] it sends. */
enum class VideoStatus(val value: String) {
    Pending("PENDING"),
    InProgress("IN_PROGRESS"),
    Completed("COMPLETED")
}
