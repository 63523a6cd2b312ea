package app.token

import app.result.DeviceInfo
import app.signature.remote.SignatureDataSource
import app.signature.remote.SignatureEntity
import io.reactivex.rxjava3.core.Single

/** Trades a proceed token for a signature session, telling the server which device asks. */
class RequestAccessTokenUseCase(
    private val dataSource: SignatureDataSource,
    private val deviceInfo: DeviceInfo,
) {
    fun create(proceedToken: String, languageCode: String): Single<SignatureEntity.Credentials> =
        dataSource.requestAccessToken(proceedToken, languageCode, deviceInfo.getDeviceMetadata())
}
