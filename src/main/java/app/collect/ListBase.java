/*
 * Package-private empty abstract subclass of ListSupport with no members of its own.
 */
package app.collect;

abstract class ListBase extends ListSupport {
}
