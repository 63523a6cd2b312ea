/*
 * Declares an empty abstract base class for mappers with no members yet.
 */
package app.network;

public abstract class ActionMapper {
}
