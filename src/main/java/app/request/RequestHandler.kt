package app.request

/**
 * Answers one kind of request through its responder.
 */
interface RequestHandler {
    fun handle(request: Any?, responder: Responder)
}
