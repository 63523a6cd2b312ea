package com.ixlevan;

/**
 * Where a block holder's configuration comes from.
 */
public interface ConfigSource {
}
