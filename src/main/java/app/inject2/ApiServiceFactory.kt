package app.inject2

import api.ServiceApi
import retrofit2.Retrofit

class ApiServiceFactory {

    /**
     * Creates an ApiService instance using the provided Retrofit.
     *
     * @param retrofit Retrofit instance.
     * @return ApiService instance.
     */
    fun createService(retrofit: Retrofit): ServiceApi {
        // Retrofit generates the ApiService implementation at runtime from the interface.
        return retrofit.create(ServiceApi::class.java)
    }
}
