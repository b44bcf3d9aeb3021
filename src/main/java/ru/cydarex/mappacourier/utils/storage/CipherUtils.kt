package ru.cydarex.mappacourier.utils.storage

import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import ru.cydarex.mappacourier.utils.Const
import ru.cydarex.mappacourier.utils.aes.AES
import ru.cydarex.mappacourier.utils.aes.BuilderAES

/**
 * Encryption of preference values at rest (PrefDelegate with useEncrypt): AES with the app key,
 * stored as Base64.
 */
internal object CipherUtils {

    fun encode(value: String): String =
        BuilderAES().message(value).method(AES.Method.AES).key(Const.AES_KEY, AES.Key.SIZE_128).encrypt()

    fun decode(value: String): String =
        BuilderAES().message(value).method(AES.Method.AES).key(Const.AES_KEY, AES.Key.SIZE_128).decrypt()
}

/**
 * Signs data with SHA256withRSA using a PKCS#8 PEM key and returns the signature as Base64 without
 * line breaks.
 */
@Throws(SecurityException::class)
internal fun sha256rsa(key: String, data: String): String {
    val regex = "-----\\w+ PRIVATE KEY-----"

    // Strip the PEM header/footer and all whitespace, leaving the raw Base64 body
    val cleanPrivateRsaKey = key
            .replace(regex.toRegex(), "")
            .replace("\\s".toRegex(), "")

    try {
        val keyBytes = Base64.decode(cleanPrivateRsaKey, Base64.DEFAULT)

        val keyFactory = KeyFactory.getInstance("RSA")

        val keySpec = PKCS8EncodedKeySpec(keyBytes)

        val signature = Signature.getInstance("SHA256withRSA")
        signature.initSign(keyFactory.generatePrivate(keySpec))
        // Data is encoded with the platform default charset, so the verifier must hash the same
        // bytes.
        signature.update(data.toByteArray())
        val bytes = signature.sign()
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    } catch (e: Exception) {
        // Every failure (bad Base64, wrong key format, signing error) is reported as this one
        // exception without the cause.
        throw SecurityException("Error calculating cipher data. SIC!")
    }
}
