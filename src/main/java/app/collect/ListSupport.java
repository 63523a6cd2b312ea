package app.collect;

/**
 * Base of ListBase; it holds no members of its own.
 */
abstract class ListSupport {
}
