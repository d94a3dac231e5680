/*
 * Checks ChatRepository against an in-process S3 server. Chats are saved encrypted under the
 * signed-in user's prefix, listed, read back equal, and deleted. A broken bucket raises
 * ChatStorageException. The store is built with the keystore installed and logged in with the demo
 * user at construction. tearDown closes the server and removes the keystore.
 */
package com.brirevex.chat.data

import android.app.Application
import com.brirevex.chat.domain.ChatMessage
import host.BundleTestRunner
import host.DemoSecrets
import host.FakeAndroidKeyStore
import host.S3ProxyServer
import host.SecretsBundle
import kotlinx.coroutines.runBlocking
import org.jclouds.blobstore.options.ListContainerOptions.Builder.recursive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(BundleTestRunner::class)
@SecretsBundle(SecretsBundle.Kind.DEMO)
@Config(application = Application::class)
class ChatRepositoryTest {
    /**
     * Started first, so that the S3 endpoint property is already set when the repository talks to
     * storage.
     */
    private val s3 = S3ProxyServer()
    /**
     * The keystore must be installed before SecureStore is created. Logging in supplies the bucket
     * and keys the repository uses.
     */
    private val store = FakeAndroidKeyStore.install().let { newSecureStore() }
        .also { it.login(DemoSecrets.USERNAME, DemoSecrets.PASSWORD) }
    private val repository = ChatRepository(store)

    @After fun tearDown() {
        s3.close()
        FakeAndroidKeyStore.uninstall()
    }

    @Test
    fun chatsRoundTripEncryptedThroughTheUsersBucket() = runBlocking {
        // The image data URL and the assistant's id and idSource are included so the round trip
        // covers those fields.
        val messages = listOf(
            ChatMessage("user", "Secret plans", images = listOf("data:image/png;base64,AAAA")),
            ChatMessage("assistant", "Noted.", id = "resp_1", idSource = "chat"),
        )
        repository.saveChat("chat-a", "First", messages)
        repository.saveChat("chat-b", "Second", messages.take(1))
        // chat-b, saved last, is expected first in the listing.
        assertEquals(listOf("chat-b" to "Second", "chat-a" to "First"), repository.listChats().map { it.id to it.title })
        assertEquals(ChatDetails("chat-a", messages), repository.getChat("chat-a"))
        // An unknown id gives null rather than an exception.
        assertNull(repository.getChat("chat-x"))

        val stored = s3.blobStore.list(DemoSecrets.S3_BUCKET, recursive())
        // Exactly one object per chat is expected in the bucket.
        assertEquals(2, stored.size)
        val raw = s3.blobStore.getBlob(DemoSecrets.S3_BUCKET, stored.first().name).payload.openStream().readBytes().decodeToString()
        // Neither message text nor the title may appear in plain form, so both are encrypted.
        assertFalse(raw, raw.contains("Secret") || raw.contains("First"))
        assertTrue(stored.all { it.name.startsWith("chats/${DemoSecrets.USERNAME}/") })

        repository.deleteChat("chat-a")
        assertEquals(listOf("chat-b"), repository.listChats().map { it.id })
    }

    @Test
    fun aMissingBucketIsAChatStorageExceptionNotAnAbsentChat() = runBlocking {
        // With the bucket gone, a read must fail loudly rather than look like a chat that does not
        // exist.
        s3.blobStore.deleteContainer(DemoSecrets.S3_BUCKET)
        val error = runCatching { repository.getChat("chat-a") }.exceptionOrNull()
        assertTrue(error.toString(), error is ChatStorageException)
    }
}
