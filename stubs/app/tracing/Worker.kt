package app.tracing

/**
 * Stand-in for the performance monitoring SDK's background worker, which work sources attach to.
 */
interface Worker
