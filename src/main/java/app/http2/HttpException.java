/*
 * Unchecked wrapper for a Retrofit Response, with a message such as "HTTP 404: Not Found".
 */
package app.http2;

import retrofit2.Response;

public final class HttpException extends RuntimeException {
    private final Response<?> response;

    public HttpException(Response<?> response) {
        super("HTTP " + response.code() + ": " + response.message());
        this.response = response;
    }
}
