/*
 * Base request handler that answers every request with an error and logs it; subclasses cannot
 * override handle.
 */
package app.request

import logging.Logger

abstract class UnsupportedRequestHandler : RequestHandler {
    final override fun handle(request: Any?, responder: Responder) {
        responder.error("Request is not supported")
        Logger.log(
            RequestHandlers::class.java.simpleName,
            "Request is not supported"
        )
    }
}
