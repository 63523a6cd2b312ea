/*
 * Wraps an IllegalAccessException in a plain Exception that keeps it as its cause.
 */
package app.reflect

class ReflectionException(cause: IllegalAccessException) : Exception(cause)
