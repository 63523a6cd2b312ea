package api

import com.squareup.moshi.Moshi
import di.ProvidedBy
import javax.inject.Provider
import onboarding.api.OnboardingRepository

/** Makes the onboarding repository on the server's API (what Dagger would generate). */
class ApiClientFactory(service: Provider<ServiceApi>, moshi: Provider<Moshi>) :
    ProvidedBy<OnboardingRepository>({ OnboardingRepository(service.get(), moshi.get()) }) {
    companion object {
        @JvmStatic fun create(service: Provider<ServiceApi>, moshi: Provider<Moshi>) = ApiClientFactory(service, moshi)
    }
}
