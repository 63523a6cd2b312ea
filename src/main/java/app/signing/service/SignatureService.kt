package app.signing.service

import app.events.EventSink

/** The deferred signature screen's sign action: the action button's clicks. */
class SignatureService : EventSink<Unit>() {
    companion object {
        fun create() = SignatureService()
    }
}
