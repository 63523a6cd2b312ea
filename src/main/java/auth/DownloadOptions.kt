package auth

/** How a document is downloaded; the download call carries it as its request's tag. */
object DownloadOptions {
    enum class DownloadMode { DEFAULT }
}
