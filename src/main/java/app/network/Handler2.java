/*
 * Declares read access to a handler's status info and configuration.
 */
package app.network;

public interface Handler2 {
  StatusInfo getStatusInfo();
  ConfigInfo getConfig();
}
