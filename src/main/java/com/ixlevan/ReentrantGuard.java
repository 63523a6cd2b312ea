package com.ixlevan;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Guards a method's key material against use by two operations at once.
 */
public final class ReentrantGuard extends ReentrantLock {
}
