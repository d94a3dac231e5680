/*
 * Stores, lists and deletes chats as encrypted JSON objects in S3. Every public call runs its work
 * through s3, which moves it to the IO dispatcher and retries once after a region mismatch. Object
 * keys come from the stored username each time they are built, so a change of user takes effect on
 * the next call.
 */
package com.brirevex.chat.data

import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.AmazonS3Exception
import com.amazonaws.services.s3.model.ObjectMetadata
import com.brirevex.chat.domain.ChatMessage
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A chat in the history list. */
data class ChatSummary(val id: String, val title: String?)

/** A stored chat with its messages. */
data class ChatDetails(val id: String, val messages: List<ChatMessage>)

/**
 * The user's chat history in their S3 bucket: one Fernet-encrypted JSON object per chat under
 * `chats/<username>/`. A region mismatch is retried once on the region S3 names; every failure
 * surfaces as [ChatStorageException].
 */
class ChatRepository(private val secureStore: SecureStore) {
    private data class StoredChat(
        val id: String,
        val title: String,
        val updatedAt: Long,
        val messages: List<ChatMessage>,
    )

    private val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(StoredChat::class.java)

    private fun prefix() = "chats/${secureStore.username}/"

    private fun key(chatId: String) = "${prefix()}$chatId.json"

    /** Newest first. */
    suspend fun listChats(): List<ChatSummary> = s3("load chat history") { s3 ->
        val bucket = secureStore.s3Bucket
        // listObjects returns one page at a time; the loop follows isTruncated with
        // listNextBatchOfObjects until every key under the prefix is collected.
        var listing = s3.listObjects(bucket, prefix())
        val keys = listing.objectSummaries.map { it.key }.toMutableList()
        while (listing.isTruncated) {
            listing = s3.listNextBatchOfObjects(listing)
            keys += listing.objectSummaries.map { it.key }
        }
        // Each object is fetched and decrypted only to read its title and updatedAt, so one object
        // that fails to decrypt or parse fails the whole listing.
        keys.map { read(s3.getObject(bucket, it).objectContent.use { body -> body.readBytes() }) }
            .sortedByDescending { it.updatedAt }
            .map { ChatSummary(it.id, it.title) }
    }

    /** Null when the chat does not exist. */
    suspend fun getChat(chatId: String): ChatDetails? = s3("load chat") { s3 ->
        val bytes = try {
            s3.getObject(secureStore.s3Bucket, key(chatId)).objectContent.use { it.readBytes() }
        } catch (e: AmazonS3Exception) {
            // A missing key is the only S3 error turned into a null result; other errors go on to
            // s3, including its region retry.
            if (e.errorCode == "NoSuchKey") null else throw e
        }
        bytes?.let { read(it) }?.let { ChatDetails(it.id, it.messages) }
    }

    suspend fun saveChat(chatId: String, title: String, messages: List<ChatMessage>) = s3("save chat") { s3 ->
        val json = adapter.toJson(StoredChat(chatId, title, System.currentTimeMillis(), messages))
        val bytes = FernetCrypto.encrypt(secureStore, json)
        val metadata = ObjectMetadata().apply {
            contentLength = bytes.size.toLong()
            contentType = "application/octet-stream"
        }
        // The explicit length gives S3 the upload size in advance, since a plain stream does not
        // carry one.
        s3.putObject(secureStore.s3Bucket, key(chatId), bytes.inputStream(), metadata)
        // Returning Unit keeps saveChat's result type Unit rather than the SDK's put result.
        Unit
    }

    suspend fun deleteChat(chatId: String) = s3("delete chat") { s3 ->
        s3.deleteObject(secureStore.s3Bucket, key(chatId))
    }

    /**
     * fromJson yields null for a JSON null; that becomes an IllegalStateException, which s3 then
     * wraps.
     */
    private fun read(bytes: ByteArray): StoredChat =
        adapter.fromJson(FernetCrypto.decrypt(secureStore, bytes)) ?: error("Empty chat")

    private suspend fun <T> s3(action: String, block: (AmazonS3Client) -> T): T = withContext(Dispatchers.IO) {
        try {
            try {
                block(S3Storage.client(secureStore))
            } catch (e: AmazonS3Exception) {
                // The retry happens only when the error is a region mismatch and a region can be
                // parsed from its message; the client is rebuilt for that region and the whole
                // block runs again, and a second failure is not retried.
                val region = S3Storage.parseExpectedRegion(e.message)
                if (!S3Storage.isRegionMismatch(e) || region == null) throw e
                S3Storage.resetClient(secureStore, region)
                block(S3Storage.client(secureStore))
            }
        } catch (e: Exception) {
            // Failures of the first attempt and of the retry both end up here, with the original
            // kept as the cause.
            throw ChatStorageException("Couldn't $action: ${e.message}", e)
        }
    }
}
