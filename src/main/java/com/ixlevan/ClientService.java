package com.ixlevan;

/**
 * The client's way to the authentication server: prepare applies the client's settings (its
 * timeout), getClient gives a REST client for one request. A task runner's service sends the
 * runner's current request with whatever the task adds.
 */
public final class ClientService {
    public final ServerConfig config;
    public final EncapsulationSession encapsulation;
    public final AuthStorage storage;
    public PendingRequest owner;

    public ClientService(ServerConfig config, EncapsulationSession encapsulation, AuthStorage storage) {
        this.config = config;
        this.encapsulation = encapsulation;
        this.storage = storage;
    }

    /**
     * The same server, for a task runner's requests.
     */
    public ClientService forRunner(PendingRequest runner) {
        ClientService service = new ClientService(config, encapsulation, storage);
        service.owner = runner;
        return service;
    }

    public void prepare(RequestData data) {
        config.timeout = data.timeout;
    }

    public RestClient getClient() {
        return new RestClient(this, new SecureHttpClient(config, encapsulation, new AppSslSocketFactory()));
    }
}
