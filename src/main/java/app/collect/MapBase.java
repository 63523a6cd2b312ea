/*
 * Empty abstract subclass of MapSupport that declares no members.
 */
package app.collect;

public abstract class MapBase extends MapSupport {
}
