package ru.cydarex.mappacourier.utils.aes

/**
 * Collects the message, method and key for one AES operation. decrypt and encrypt throw when the
 * message or key is not set or the message is not valid cipher text for the key.
 */
class BuilderAES {
    private var message: String? = null
    private var method: AES.Method = AES.Method.AES
    private var key: String? = null
    /**
     * The size is set only together with the key, and encrypt and decrypt throw on a missing key
     * before this default reaches AES.
     */
    private var keySize: AES.Key = AES.Key.SIZE_128

    fun message(message: String) = apply { this.message = message }

    fun method(method: AES.Method) = apply { this.method = method }

    fun key(key: String, size: AES.Key) = apply {
        this.key = key
        this.keySize = size
    }

    /**
     * requireNotNull throws IllegalArgumentException before AES is called. The message is checked
     * first, then the key.
     */
    fun encrypt(): String = AES.encrypt(requireNotNull(message), method, requireNotNull(key), keySize)

    fun decrypt(): String = AES.decrypt(requireNotNull(message), method, requireNotNull(key), keySize)
}
