// Writer of the demo secrets bundle (assets/secrets.enc.json) for tests and the start command, in
// SecretVault's own format: one Fernet blob, keyed from unlock_salt, the username and the password
// hash, whose payload names the stand-ins' xAI key, S3 keys, bucket and region. Demo values only.
package host

import com.brirevex.chat.data.FernetKeys
import com.macasaet.fernet.Token
import org.json.JSONArray
import org.json.JSONObject

object DemoSecrets {
    const val USERNAME = "demo"
    const val PASSWORD = "demo-password"
    const val XAI_API_KEY = "xai-demo-key"
    const val AWS_ACCESS_KEY_ID = "demo-access-key"
    const val AWS_SECRET_ACCESS_KEY = "demo-secret-key"
    const val AWS_REGION = "us-east-1"
    const val S3_BUCKET = "demo-chats"
    const val VOICE_MODEL = "grok-voice-demo"
    const val VOICE_CHARACTER = "eve"
    const val UNLOCK_SALT = "demo-unlock-salt"

    /** The static password salt SecretVault.unlock hashes every password with. */
    private const val PASSWORD_SALT = "one long salt for passwords"

    /** A legacy (plain) bundle, which SecretVault reports as INSECURE_LEGACY. */
    const val LEGACY_JSON = """{"users": {"demo": "demo-password"}}"""

    fun bundleJson(): String {
        val payload = JSONObject()
            .put("xai_api_key", XAI_API_KEY)
            .put("aws_access_key_id", AWS_ACCESS_KEY_ID)
            .put("aws_secret_access_key", AWS_SECRET_ACCESS_KEY)
            .put("aws_region", AWS_REGION)
            .put("s3_bucket", S3_BUCKET)
            .put("xai_voice_realtime_model", VOICE_MODEL)
            .put("xai_voice_character", VOICE_CHARACTER)
            .put("chat_fernet_hash_hex", FernetKeys.hashPassword(UNLOCK_SALT, "chat key of $USERNAME"))
        val unlockHex = FernetKeys.hashUnlock(UNLOCK_SALT, USERNAME, FernetKeys.hashPassword(PASSWORD_SALT, PASSWORD))
        val blob = Token.generate(FernetKeys.fromHashHex(unlockHex), payload.toString()).serialise()
        return JSONObject().put("unlock_salt", UNLOCK_SALT).put("blobs", JSONArray().put(blob)).toString()
    }
}
