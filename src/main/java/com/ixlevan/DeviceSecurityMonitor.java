package com.ixlevan;

/**
 * Named by the client's code only as a type (a logger's name, a request part); it has no members.
 */
public final class DeviceSecurityMonitor {
}
