package app.collect;

/**
 * Base of PairMapBase; it holds no members of its own.
 */
abstract class PairMapSupport {
}
