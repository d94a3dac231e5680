package com.brirevex.chat.data

import com.macasaet.fernet.StringValidator
import com.macasaet.fernet.Token
import java.time.Duration
import java.time.temporal.TemporalAmount

/** Fernet (version 0x80) encryption helpers keyed by the password hash held in [SecureStore]. */
object FernetCrypto {
    // A time-to-live of about a century, so stored tokens effectively never expire.
    private val validator = object : StringValidator {
        override fun getTimeToLive(): TemporalAmount = Duration.ofDays(36500)
    }

    fun encrypt(secureStore: SecureStore, plaintext: String): ByteArray {
        val key = FernetKeys.fromHashHex(secureStore.requireSecrets().passwordHashHex)
        val token = Token.generate(key, plaintext.toByteArray(Charsets.UTF_8))
        return token.serialise().toByteArray(Charsets.UTF_8)
    }

    fun decrypt(secureStore: SecureStore, ciphertext: ByteArray): String {
        val key = FernetKeys.fromHashHex(secureStore.requireSecrets().passwordHashHex)
        return Token.fromString(String(ciphertext, Charsets.UTF_8))
            .validateAndDecrypt(key, validator)
    }
}
