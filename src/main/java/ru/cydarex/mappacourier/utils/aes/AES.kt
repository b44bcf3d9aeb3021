package ru.cydarex.mappacourier.utils.aes

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES over Base64 text: encrypt gives the Base64 of the cipher text of the UTF-8 message,
 * decrypt reverses it. The key is the UTF-8 bytes of the key text, cut or zero-padded to the key
 * size.
 */
object AES {

    /**
     * The JCE transformation of each method; "AES" is AES/ECB/PKCS5Padding.
     */
    enum class Method(val transformation: String) {
        AES("AES")
    }

    enum class Key(val bits: Int) {
        SIZE_128(128)
    }

    fun encrypt(message: String, method: Method, key: String, size: Key): String {
        val cipher = cipher(Cipher.ENCRYPT_MODE, method, key, size)
        return Base64.encodeToString(cipher.doFinal(message.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /**
     * Throws for text that is not cipher text of this key, an empty message included.
     */
    fun decrypt(message: String, method: Method, key: String, size: Key): String {
        // DEFAULT decoding also accepts line-wrapped text, though encrypt writes NO_WRAP.
        val data = Base64.decode(message, Base64.DEFAULT)
        require(data.isNotEmpty()) { "No cipher text" }
        return String(cipher(Cipher.DECRYPT_MODE, method, key, size).doFinal(data), Charsets.UTF_8)
    }

    private fun cipher(mode: Int, method: Method, key: String, size: Key): Cipher {
        // copyOf cuts or zero-pads to bits / 8 bytes: a 20-byte key text keeps its first 16 bytes,
        // and a 5-byte one gets 11 zero bytes appended.
        val keyBytes = key.toByteArray(Charsets.UTF_8).copyOf(size.bits / 8)
        return Cipher.getInstance(method.transformation).apply {
            init(mode, SecretKeySpec(keyBytes, "AES"))
        }
    }
}
