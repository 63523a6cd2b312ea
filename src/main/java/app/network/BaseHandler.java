/*
 * Supplies the shared config and status fields behind the Handler2 getters, so subclasses only
 * need to set them.
 */
package app.network;

public abstract class BaseHandler implements Handler2 {
  /**
   * Never assigned here, so getStatusInfo returns null until a subclass sets this protected field.
   */
  protected StatusInfo statusInfo;
  protected ConfigInfo config;

  public BaseHandler(ConfigInfo config) {
    this.config = config;
  }

  @Override
  public StatusInfo getStatusInfo() {
    return statusInfo;
  }

  @Override
  public ConfigInfo getConfig() {
    return config;
  }
}
