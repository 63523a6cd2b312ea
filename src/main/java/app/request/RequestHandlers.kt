package app.request

/**
 * The request handlers; its name tags what they log.
 */
object RequestHandlers
