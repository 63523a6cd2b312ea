package app.network;

/**
 * A handler's purpose; the controller accepts a handler for signing with a key only when it has none.
 */
public class StatusInfo {
}
