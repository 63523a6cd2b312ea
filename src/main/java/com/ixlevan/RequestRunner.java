package com.ixlevan;

/**
 * Runs the controller's task requests (session fetch, settings load) through the client service;
 * the controller sets the request before starting a task.
 */
public class RequestRunner extends PendingRequest {
    public final ClientService service;

    public RequestRunner(ClientService service) {
        this.service = service.forRunner(this);
    }
}
