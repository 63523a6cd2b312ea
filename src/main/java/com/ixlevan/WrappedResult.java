/*
 * A TaskContext built directly from a session, adding nothing else.
 */
package com.ixlevan;

public final class WrappedResult extends TaskContext {
    public WrappedResult(Session session) { super(session); }
}
