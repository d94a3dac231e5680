package com.brirevex.chat.data

import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.amazonaws.services.s3.model.AmazonS3Exception

/**
 * Lazy holder for the single [AmazonS3Client]. Built on demand from the
 * runtime credentials held by [SecureStore].
 *
 * When `aws_region` is blank, the client starts on us-east-1. The region named
 * in an S3 "expecting 'xx'" error message can be extracted with
 * [parseExpectedRegion] and the client rebuilt with [resetClient].
 */
object S3Storage {
    private val regionHint = Regex("expecting '([a-z0-9-]+)'", RegexOption.IGNORE_CASE)

    @Volatile private var client: AmazonS3Client? = null

    @Volatile private var activeRegion: String? = null

    /**
     * Double-checked locking: the volatile read skips the lock once a client exists, and the
     * second check inside the lock ensures only one client is built.
     */
    fun client(secureStore: SecureStore): AmazonS3Client =
        client ?: synchronized(this) {
            client ?: createClient(secureStore).also { client = it }
        }

    fun isRegionMismatch(error: AmazonS3Exception): Boolean =
        error.errorCode == "AuthorizationHeaderMalformed" ||
            error.errorCode == "PermanentRedirect" ||
            error.errorCode == "301"

    /**
     * For a message containing "expecting 'eu-west-1'" this returns "eu-west-1". Null, blank or
     * non-matching text returns null.
     */
    fun parseExpectedRegion(message: String?): String? {
        if (message.isNullOrBlank()) return null
        return regionHint.find(message)?.groups?.get(1)?.value
    }

    fun reset() = synchronized(this) {
        client = null
        activeRegion = null
    }

    /**
     * Always builds a new client for the given region, even if one already exists.
     */
    fun resetClient(secureStore: SecureStore, regionName: String) = synchronized(this) {
        activeRegion = regionName
        client = createClient(secureStore, regionName)
    }

    private fun createClient(
        secureStore: SecureStore,
        regionName: String? = null,
    ): AmazonS3Client {
        val secrets = secureStore.requireSecrets()
        val region = regionName
            ?: secrets.awsRegion.ifBlank { "us-east-1" }
        // Recorded here as well, so the lazy path in client() also tracks which region is in use.
        activeRegion = region
        val credentials = BasicAWSCredentials(secrets.awsAccessKeyId, secrets.awsSecretAccessKey)
        // Regions.fromName throws for a name it does not recognise.
        return AmazonS3Client(credentials, Region.getRegion(Regions.fromName(region))).apply {
            // Setting: system property chat.s3.endpoint points the client at another S3 server, path-style.
            System.getProperty("chat.s3.endpoint")?.let { setEndpoint(it); setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build()) }
        }
    }
}
