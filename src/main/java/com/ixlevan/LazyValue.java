/*
 * Holds a named value that stays null until load asks source for it; getValue never triggers
 * loading.
 */
package com.ixlevan;

public class LazyValue extends LazyBase {

  public final ValueSource source;
  public String value;

  public LazyValue(final String name, final ValueSource source) {
    super(name);
    this.source = source;
  }

  @Override
  public final String getValue() {
    return value;
  }

  @Override
  public final void load() {
    value = source.provide();
  }
}
