/*
 * Empty abstract subclass of ImmutableListSupport that declares no members.
 */
package app.collect;

public abstract class ImmutableList extends ImmutableListSupport {
}
