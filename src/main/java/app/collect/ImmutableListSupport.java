package app.collect;

/**
 * Base of ImmutableList; it holds no members of its own.
 */
abstract class ImmutableListSupport {
}
