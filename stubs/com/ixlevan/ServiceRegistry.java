package com.ixlevan;

/**
 * Stand-in for Bouncy Castle's per-thread services registry that the copied ProviderSetupAction
 * (com/ixlevan) reads once per labelled algorithm and discards: current holds nothing here.
 */
public abstract class ServiceRegistry {
    public static final ThreadLocal current = new ThreadLocal();
}
