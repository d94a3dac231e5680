package com.brirevex.chat.data

/** Decrypted runtime configuration. */
data class RuntimeSecrets(
    val xaiApiKey: String,
    val awsAccessKeyId: String,
    val awsSecretAccessKey: String,
    val awsRegion: String,
    val s3Bucket: String,
    val voiceModel: String,
    val voiceCharacter: String,
    /** SHA-256 hex used to derive the Fernet key. */
    val passwordHashHex: String,
)
