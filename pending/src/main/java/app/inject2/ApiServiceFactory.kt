package app.inject2

import api.ApiService
import se.Retrofit

class ApiServiceFactory {

    /**
     * Creates an ApiService instance using the provided Retrofit.
     *
     * @param retrofit Retrofit instance.
     * @return ApiService instance.
     */
    fun createService(retrofit: Retrofit): ApiService {
        // Retrofit generates the ApiService implementation at runtime from the interface.
        return retrofit.create(ApiService::class.java)
    }
}
