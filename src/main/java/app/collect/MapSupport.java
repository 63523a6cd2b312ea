package app.collect;

/**
 * Base of MapBase; it holds no members of its own.
 */
abstract class MapSupport {
}
