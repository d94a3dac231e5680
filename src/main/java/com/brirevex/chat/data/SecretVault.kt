package com.brirevex.chat.data

import android.content.Context
import com.macasaet.fernet.StringValidator
import com.macasaet.fernet.Token
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.voice.TextSanitizer
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.time.Duration
import java.time.temporal.TemporalAmount

/**
 * Encrypted `secrets.enc.json` asset, unlocked with a username and password.
 * The Fernet key is derived from the bundle's unlock salt, the username and a
 * hash of the password; every ciphertext blob in the bundle is tried, and the
 * first one that decrypts to a payload with a non-blank `chat_fernet_hash_hex`
 * becomes the user's [RuntimeSecrets].
 *
 * If `secrets.enc.json` is absent, unreadable, or lacks a salt or `blobs`, the
 * vault stays in [Status.NOT_CONFIGURED]; a legacy file with `salt`,
 * `password_hashes` or `users` puts it in [Status.INSECURE_LEGACY].
 */
class SecretVault(context: Context) {
    enum class Status { NOT_CONFIGURED, INSECURE_LEGACY, READY }

    data class UnlockResult(
        val username: String,
        val secrets: RuntimeSecrets,
    )

    @JsonClass(generateAdapter = true)
    data class EncryptedBundle(
        val build_id: String = "",
        val unlock_salt: String = "",
        val blobs: List<String> = emptyList(),
    )

    @JsonClass(generateAdapter = true)
    data class SecretsPayload(
        val xai_api_key: String = "",
        val aws_access_key_id: String = "",
        val aws_secret_access_key: String = "",
        val aws_region: String = "",
        val s3_bucket: String = "",
        val xai_voice_realtime_model: String = "",
        val xai_voice_character: String = "",
        val chat_fernet_hash_hex: String = "",
    )

    val status: Status
    private val unlockSalt: String
    private val ciphertextBlobs: List<String>

    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    private val payloadAdapter = moshi.adapter(SecretsPayload::class.java)

    init {
        // Any failure to open or read the asset becomes an empty string, so the constructor ends
        // up NOT_CONFIGURED rather than throwing.
        val raw = runCatching {
            BufferedReader(InputStreamReader(context.assets.open("secrets.enc.json"), Charsets.UTF_8), 8192).use {
                it.readText()
            }
        }.getOrDefault("")
        val node = if (raw.isBlank()) null else runCatching { JSONObject(raw) }.getOrNull()
        when {
            node == null -> {
                status = Status.NOT_CONFIGURED
                unlockSalt = ""
                ciphertextBlobs = emptyList()
            }
            // Legacy keys are checked before the bundle is parsed, so a file with both a legacy
            // key and blobs counts as legacy, not READY.
            node.has("salt") || node.has("password_hashes") || node.has("users") -> {
                status = Status.INSECURE_LEGACY
                unlockSalt = ""
                ciphertextBlobs = emptyList()
            }
            else -> {
                val bundle = moshi.adapter(EncryptedBundle::class.java).fromJson(raw)
                // unlock_salt wins when it is non-blank; otherwise build_id is used. If both are
                // blank, the vault is NOT_CONFIGURED.
                val salt = bundle?.unlock_salt?.takeIf { it.isNotBlank() }
                    ?: bundle?.build_id.orEmpty()
                val blobs = bundle?.blobs.orEmpty()
                if (salt.isBlank() || blobs.isEmpty()) {
                    status = Status.NOT_CONFIGURED
                    unlockSalt = ""
                    ciphertextBlobs = emptyList()
                } else {
                    status = Status.READY
                    unlockSalt = salt
                    ciphertextBlobs = blobs
                }
            }
        }
    }

    val isConfigured: Boolean get() = status == Status.READY

    /** Returns the decrypted credential record for [enteredUsername], or null on failure. */
    fun unlock(
        enteredUsername: String,
        password: String,
    ): UnlockResult? {
        if (status != Status.READY || password.isEmpty()) return null
        // Only the username is trimmed, so " alice" and "alice" derive the same key, while the
        // password is used exactly as typed.
        val username = enteredUsername.trim()
        if (username.isEmpty()) return null
        val staticSalt = "one long salt for passwords".takeIf { it.isNotBlank() } ?: return null
        val passwordHash = FernetKeys.hashPassword(staticSalt, password)
        // The key depends on the bundle salt, the trimmed username and the password hash, so a
        // change to any of them makes every blob fail to decrypt.
        val key = FernetKeys.fromHashHex(FernetKeys.hashUnlock(unlockSalt, username, passwordHash))
        // Blobs are tried in stored order, and the first one that decrypts to a valid payload
        // wins.
        for (blob in ciphertextBlobs) {
            try {
                val plaintext = Token.fromString(blob).validateAndDecrypt(key, validator)
                val payload = payloadAdapter.fromJson(plaintext) ?: continue
                // A blob that decrypts but has a blank hash is skipped, just like a wrong key.
                if (payload.chat_fernet_hash_hex.isBlank()) continue
                return UnlockResult(
                    username = username,
                    secrets = RuntimeSecrets(
                        TextSanitizer.sanitize(payload.xai_api_key),
                        payload.aws_access_key_id,
                        payload.aws_secret_access_key,
                        payload.aws_region.ifBlank { "us-east-1" },
                        payload.s3_bucket,
                        payload.xai_voice_realtime_model.ifBlank { "grok-voice-think-fast-1.0" },
                        payload.xai_voice_character.ifBlank { "ara" },
                        payload.chat_fernet_hash_hex,
                    ),
                )
            } catch (e: Exception) {
                // Wrong key or malformed blob: try the next one.
            }
        }
        return null
    }

    // 100-year TTL so tokens effectively never expire.
    private val validator: StringValidator = object : StringValidator {
        // 36500 days is about 100 years, so only tokens older than that fail validation.
        override fun getTimeToLive(): TemporalAmount = Duration.ofDays(36500)
    }
}
