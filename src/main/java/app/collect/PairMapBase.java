/*
 * Empty abstract subclass of PairMapSupport that declares no members.
 */
package app.collect;

public abstract class PairMapBase extends PairMapSupport {
}
