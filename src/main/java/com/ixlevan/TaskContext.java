package com.ixlevan;

/**
 * A request runner on a session's client service.
 */
public class TaskContext extends RequestRunner {
    public TaskContext(Session session) {
        super(session.getService());
    }
}
