package ru.cydarex.mappacourier.model

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The card reader's password arrives from the settings endpoint AES-encrypted, as Base64. */
@RunWith(RobolectricTestRunner::class)
class AppConfigTest {

    private fun serverEncrypted(password: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec("AES_KEY_PLACEHLD".toByteArray(), "AES"))
        return Base64.getEncoder().encodeToString(cipher.doFinal(password.toByteArray()))
    }

    @Test
    fun readerPasswordIsDecryptedAndGarbageGivesNull() {
        assertEquals("Пароль-17", AppConfig(readerPass = serverEncrypted("Пароль-17")).decryptReaderPassword())
        assertNull(AppConfig(readerPass = "bm90IGNpcGhlciB0ZXh0").decryptReaderPassword())
        assertNull(AppConfig(readerPass = null).decryptReaderPassword())
    }
}
