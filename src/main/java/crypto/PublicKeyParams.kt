package crypto

import java.math.BigInteger
import java.security.KeyFactory
import java.security.spec.RSAPublicKeySpec
import java.util.Base64
import javax.crypto.Cipher

/**
 * An RSA public key given by its modulus and public exponent (hexadecimal), which encrypts
 * messages for the key's owner.
 */
class PublicKeyParams(modulus: String, exponent: String) {
    private val key = KeyFactory.getInstance("RSA")
        .generatePublic(RSAPublicKeySpec(BigInteger(modulus.trim(), 16), BigInteger(exponent.trim(), 16)))

    /**
     * The message's UTF-8 bytes encrypted with RSA and PKCS #1 padding, in Base64.
     */
    fun encrypt(message: String): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.getEncoder().encodeToString(cipher.doFinal(message.toByteArray(Charsets.UTF_8)))
    }
}
