/*
 * Keeps the user's settings and login state in encrypted shared preferences, and holds the secrets
 * unlocked from the vault in memory. login unlocks the vault, keeps the secrets in a volatile
 * field, copies the username and voice settings into preferences and sets the logged-in flag;
 * logout clears all of these. bootstrapSession must run at startup: on a debuggable build it
 * reloads secrets saved as JSON in the preferences, otherwise it clears the logged-in flag so a
 * cold start needs a fresh login. The secret accessors throw while no secrets are loaded, so
 * callers check isAuthenticated first.
 */
package com.brirevex.chat.data

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class SecureStore(
    private val context: Context,
    private val secretVault: SecretVault,
) {
    /**
     * The key names are encrypted deterministically (SIV), so the same name always maps to the
     * same stored entry and lookups work; the values use GCM.
     */
    private val masterKey = MasterKey.Builder(context.applicationContext)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        context.applicationContext,
        "grok_secure_prefs",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )
    private val secretsAdapter: JsonAdapter<RuntimeSecrets> =
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(RuntimeSecrets::class.java)
    /**
     * Written by login, logout and bootstrap and read by the getters. On a non-debuggable build
     * this is the only copy of the secrets, so it is lost when the process ends.
     */
    @Volatile
    private var runtimeSecrets: RuntimeSecrets? = null

    /**
     * Read at runtime from the installed app's flags, so the same code takes either session path.
     */
    private fun isDebugBuild(): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    private fun clearDebugSession() {
        prefs.edit().remove(KEY_DEBUG_SECRETS).apply()
    }

    private fun loadDebugSession(): RuntimeSecrets? {
        val raw = prefs.getString(KEY_DEBUG_SECRETS, null) ?: return null
        // JSON that is corrupt or no longer matches the secrets class yields null instead of
        // throwing, and restoreDebugSession then clears the logged-in flag.
        return runCatching { secretsAdapter.fromJson(raw) }.getOrNull()
    }

    private fun persistDebugSession(secrets: RuntimeSecrets) {
        prefs.edit().putString(KEY_DEBUG_SECRETS, secretsAdapter.toJson(secrets)).apply()
    }

    private fun clearSessionOnColdStart() {
        runtimeSecrets = null
        // Checked first so that no write happens when the flag is already false.
        if (isLoggedIn) isLoggedIn = false
    }

    private fun restoreDebugSession() {
        // When the flag is unset or the username is blank, no secrets are loaded, and a flag left
        // set with a blank username still fails isAuthenticated.
        if (!isLoggedIn || username.isBlank()) {
            runtimeSecrets = null
            return
        }
        runtimeSecrets = loadDebugSession()
        if (runtimeSecrets == null) {
            isLoggedIn = false
        }
    }

    /**
     * Call this once before reading isAuthenticated or any secret.
     */
    fun bootstrapSession() {
        if (isDebugBuild()) restoreDebugSession() else clearSessionOnColdStart()
    }

    var username: String
        get() = prefs.getString(KEY_USERNAME, "") ?: ""
        set(value) = prefs.edit().putString(KEY_USERNAME, value.trim()).apply()

    var selectedModel: String
        get() = prefs.getString(KEY_MODEL, "speedy") ?: "speedy"
        set(value) = prefs.edit().putString(KEY_MODEL, value).apply()

    var lastTextModel: String
        get() = prefs.getString(KEY_LAST_TEXT_MODEL, "speedy") ?: "speedy"
        set(value) = prefs.edit().putString(KEY_LAST_TEXT_MODEL, value).apply()

    /**
     * While secrets are loaded, the getter returns their value and ignores the preference, so a
     * value set here is only visible after logout.
     */
    var voiceModel: String
        get() = runtimeSecrets?.voiceModel
            ?: prefs.getString(KEY_VOICE_MODEL, DEFAULT_VOICE_MODEL)
            ?: DEFAULT_VOICE_MODEL
        set(value) = prefs.edit().putString(KEY_VOICE_MODEL, value).apply()

    var voiceCharacter: String
        get() = runtimeSecrets?.voiceCharacter ?: prefs.getString(KEY_VOICE_CHARACTER, DEFAULT_VOICE_CHARACTER)
            ?: DEFAULT_VOICE_CHARACTER
        set(value) = prefs.edit().putString(KEY_VOICE_CHARACTER, value).apply()

    var privateMode: Boolean
        get() = prefs.getBoolean(KEY_PRIVATE_MODE, false)
        set(value) = prefs.edit().putBoolean(KEY_PRIVATE_MODE, value).apply()

    /**
     * After a cold start without a restored session the secrets are null, so this is false even
     * when the flag and username remain.
     */
    val isAuthenticated: Boolean
        get() = runtimeSecrets != null && isLoggedIn && username.isNotBlank()

    val passwordHashHex: String?
        get() = runtimeSecrets?.passwordHashHex

    /**
     * Each of these throws IllegalStateException through requireSecrets when no secrets are
     * loaded.
     */
    val apiKey: String
        get() = requireSecrets().xaiApiKey

    val s3Bucket: String
        get() = requireSecrets().s3Bucket

    val awsRegion: String
        get() = requireSecrets().awsRegion

    val awsAccessKeyId: String
        get() = requireSecrets().awsAccessKeyId

    val awsSecretAccessKey: String
        get() = requireSecrets().awsSecretAccessKey

    val isVaultConfigured: Boolean
        get() = secretVault.isConfigured

    fun login(username: String, password: String): Boolean {
        // When unlock returns null, login returns false and leaves all state unchanged.
        val unlocked = secretVault.unlock(username, password) ?: return false
        runtimeSecrets = unlocked.secrets
        this.username = unlocked.username
        this.voiceModel = unlocked.secrets.voiceModel
        this.voiceCharacter = unlocked.secrets.voiceCharacter
        isLoggedIn = true
        // Only debuggable builds save the secrets, so that bootstrapSession can restore them.
        if (isDebugBuild()) persistDebugSession(unlocked.secrets)
        // The reset runs on both login and logout, that is, each time the loaded secrets change.
        S3Storage.reset()
        return true
    }

    fun logout() {
        runtimeSecrets = null
        isLoggedIn = false
        username = ""
        clearDebugSession()
        S3Storage.reset()
    }

    fun requireSecrets(): RuntimeSecrets =
        runtimeSecrets ?: error("Not logged in")

    fun vaultStatus(): SecretVault.Status = secretVault.status

    var isLoggedIn: Boolean
        get() = prefs.getBoolean(KEY_LOGGED_IN, false)
        /**
         * The setter is private, so only login, logout and the startup paths change the stored
         * flag.
         */
        private set(value) = prefs.edit().putBoolean(KEY_LOGGED_IN, value).apply()

    companion object {
        private const val DEFAULT_VOICE_CHARACTER = "ara"
        private const val DEFAULT_VOICE_MODEL = "grok-voice-think-fast-1.0"
        private const val KEY_DEBUG_SECRETS = "debug_session_secrets"
        private const val KEY_LAST_TEXT_MODEL = "last_text_model"
        private const val KEY_LOGGED_IN = "logged_in"
        private const val KEY_MODEL = "selected_model"
        private const val KEY_PRIVATE_MODE = "private_mode"
        private const val KEY_USERNAME = "username"
        private const val KEY_VOICE_CHARACTER = "voice_character"
        private const val KEY_VOICE_MODEL = "voice_model"
    }
}
