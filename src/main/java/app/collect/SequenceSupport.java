package app.collect;

/**
 * Base of BaseSequence; it holds no members of its own.
 */
abstract class SequenceSupport {
}
