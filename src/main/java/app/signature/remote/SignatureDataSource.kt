package app.signature.remote

import io.belrilix.core_sdk.data.api.DeviceMetadata
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.InputStream

/** The signature server, as the signature screens use it; each call takes the session's access token. */
interface SignatureDataSource {
    fun requestAccessToken(proceedToken: String, languageCode: String, deviceMetadata: DeviceMetadata): Single<SignatureEntity.Credentials>

    fun downloadDocument(accessToken: String): Single<InputStream>

    /** Opens the signature: the server checks the session and sends the one-time code. */
    fun validateSession(accessToken: String): Completable

    fun submitOtp(accessToken: String, otpCode: String): Completable
}
