/*
 * Turns a 64-character hex SHA-256 hash into a Fernet key, and produces such hashes from salted
 * inputs. fromHashHex decodes the hex into 32 raw bytes and wraps them as padded URL-safe base64.
 * The hash methods feed their strings in order into one digest and return lowercase hex.
 */
package com.brirevex.chat.data

import com.macasaet.fernet.Key
import java.security.MessageDigest
import java.util.Base64

/** Maps the 64-char SHA-256 hex hash to a Fernet [Key], and computes the hex hashes. */
object FernetKeys {
    fun fromHashHex(hashHex: String): Key {
        require(hashHex.length == 64) { "Invalid hash length" }
        val rawKey = hashHex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        // Make sure the base64 string has standard '=' padding.
        var b64 = Base64.getUrlEncoder().encodeToString(rawKey)
        // 32 bytes encode to 44 characters, so this gives (4 - 0) % 4 = 0 and no padding is added.
        val numPadding = (4 - b64.length % 4) % 4
        if (numPadding > 0) {
            b64 += "=".repeat(numPadding)
        }
        return Key(b64)
    }

    fun hashPassword(salt: String, password: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        md.update(salt.toByteArray())
        md.update(password.toByteArray())
        return md.digest().joinToString("") { "%02x".format(it) }
    }

    fun hashUnlock(unlockSalt: String, username: String, secretHex: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        md.update(unlockSalt.toByteArray())
        md.update(username.toByteArray())
        md.update(secretHex.toByteArray())
        return md.digest().joinToString("") { "%02x".format(it) }
    }
}
