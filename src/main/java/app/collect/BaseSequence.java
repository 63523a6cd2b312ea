/*
 * Empty abstract subclass of SequenceSupport that adds no members.
 */
package app.collect;

public abstract class BaseSequence extends SequenceSupport {
}
