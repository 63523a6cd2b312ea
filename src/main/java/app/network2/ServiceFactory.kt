package app.network2

import api.ServiceApi
import retrofit2.Retrofit

/**
 * Factory for creating our ServiceApi interface from Retrofit.
 */
class ServiceFactory {
    /**
     * Each call builds a new proxy from the Retrofit annotations on ServiceApi.
     */
    fun createService(retrofit: Retrofit): ServiceApi {
        return retrofit.create(ServiceApi::class.java)
    }
}
