package app.request

/**
 * Where a handler sends its answer to a request.
 */
interface Responder {
    fun error(message: String)
}
