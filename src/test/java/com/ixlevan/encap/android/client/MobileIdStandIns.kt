package com.ixlevan.encap.android.client

import androidkeystore.AndroidKeyStoreProvider
import authserver.AuthServer
import java.security.Security

/**
 * The stand-ins the mobile ID client runs against in tests: the keystore provider (its keys in
 * secure hardware), the string-table settings the client reads, and an authentication server with
 * the activation code 123456 (PIN of 6 digits, or biometrics).
 */
class MobileIdStandIns {
    lateinit var server: AuthServer

    fun start() {
        Security.addProvider(AndroidKeyStoreProvider())
        AndroidKeyStoreProvider.forgetKeys()
        AndroidKeyStoreProvider.insideSecureHardware = true
        for (n in listOf(10386, 10388, 15406, 15408)) System.setProperty("strings.$n", AndroidKeyStoreProvider.NAME)
        System.setProperty("strings.21294", "http://answer/?")
        System.setProperty("strings.9638", "2.1")
        server = AuthServer().start()
        server.addActivationCode("123456", 6, "PIN", "BIOMETRIC")
        System.setProperty("ixlevan.server.url", server.url())
        System.setProperty("ixlevan.server.key", server.publicKey())
    }

    fun stop() = server.stop()
}
