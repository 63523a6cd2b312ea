package callback

import eu.wellevex.sdklite.video.domain.model.PreviewImage

/** Receives each preview frame of the video SDK's camera. */
typealias ImageListener = (PreviewImage) -> Unit
