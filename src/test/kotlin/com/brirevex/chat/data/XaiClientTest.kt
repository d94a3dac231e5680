/*
 * Tests XaiClient and TitleGenerator against a local XaiServer, which builds each reply from the
 * request it receives and records every request body, so assertions can check both the text that
 * comes back and the JSON that was sent. BundleTestRunner gives the app the demo secrets bundle.
 * The fields are built in declaration order: the server sets its base-URL system property, then
 * the fake keystore is installed and the store logs in, and only then is the client built.
 */
package com.brirevex.chat.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.brirevex.chat.domain.ChatMessage
import host.BundleTestRunner
import host.DemoSecrets
import host.FakeAndroidKeyStore
import host.SecretsBundle
import host.XaiServer
import kotlinx.coroutines.runBlocking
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
class XaiClientTest {
    private var server = XaiServer()
    /**
     * The keystore provider has to be installed before newSecureStore() runs; `let` only puts the
     * two steps in order and drops install's result. The demo username and password unlock the
     * DEMO bundle that the runner wrote.
     */
    private val store = FakeAndroidKeyStore.install().let { newSecureStore() }
        .also { it.login(DemoSecrets.USERNAME, DemoSecrets.PASSWORD) }
    private val client = XaiClient(store, PromptLoader(ApplicationProvider.getApplicationContext()))

    @After fun tearDown() {
        server.close()
        FakeAndroidKeyStore.uninstall()
    }

    /**
     * Each call sends a single new message with model "speedy" and gathers every streamed delta
     * into `deltas`, in arrival order.
     */
    private fun stream(history: List<ChatMessage>, new: ChatMessage, previousId: String?, deltas: MutableList<String> = mutableListOf()) =
        runBlocking { client.streamChat(history, listOf(new), "speedy", previousId, true) { deltas += it.delta } }

    /**
     * Gives the message of whatever the block threw, or null when it completed normally.
     */
    private fun failure(block: () -> Unit) = runCatching(block).exceptionOrNull()?.message

    @Test
    fun streamsDeltasInOrderAndChainsOnTheKeptResponseId() {
        val first = ChatMessage("user", "Hello there")
        val deltas = mutableListOf<String>()
        val reply = stream(emptyList(), first, null, deltas)
        assertEquals("Turn 1: you sent \"Hello there\".", reply.content)
        // The server streams one delta per match of \S+\s*, so each word keeps its trailing space:
        // six deltas for this reply.
        assertEquals(listOf("Turn ", "1: ", "you ", "sent ", "\"Hello ", "there\"."), deltas)
        assertTrue(reply.responseId!!.startsWith("resp_"))
        val sent = server.requests.last()
        // With no previous id, the key is left out of the request rather than sent empty, and the
        // client puts a system message first.
        assertFalse(sent.has("previous_response_id"))
        assertEquals("system", sent.getJSONArray("input").getJSONObject(0).getString("role"))

        val history = listOf(first, ChatMessage("assistant", reply.content, id = reply.responseId, idSource = "chat"))
        val next = ChatMessage("user", "And this?", images = listOf("data:image/png;base64,iVBORw0KGgo="))
        val second = stream(history, next, reply.responseId)
        assertEquals("Turn 2: you sent \"And this?\" and 1 image(s) (image/png).", second.content)
        val chained = server.requests.last()
        assertEquals(reply.responseId, chained.getString("previous_response_id"))
        // When chained, only the new message is sent, with no history and no system prompt. The
        // server rebuilds the conversation from its stored response, which is why this reply
        // counts as turn 2. The image's MIME type is the part of the data URL between "data:" and
        // ';'.
        assertEquals(1, chained.getJSONArray("input").length())
    }

    @Test
    fun streamErrorsSurfaceTheServersMessage() {
        // On a streamed request, failNext becomes an SSE error event after response.created, and
        // the client raises it as an exception carrying that message.
        server.failNext = "Model is overloaded"
        assertEquals("Model is overloaded", failure { stream(emptyList(), ChatMessage("user", "Hi"), null) })

        // The replaced server is closed here; tearDown closes the new one because `server` is a
        // var.
        server.close()
        server = XaiServer(apiKey = "another-key")
        assertEquals("Incorrect API key provided", failure { stream(emptyList(), ChatMessage("user", "Hi"), null) })
    }

    @Test
    fun completeTextReturnsTheModelsTextOrNullOnAnHttpError() = runBlocking {
        assertEquals("Turn 1: you sent \"Say hi\".", client.completeText("Be brief.", "Say hi"))
        // completeText asks for store=false, so the server keeps no response to chain from.
        assertFalse(server.requests.last().getBoolean("store"))
        // On a non-streamed request, failNext becomes an HTTP 500, and completeText returns null
        // instead of throwing.
        server.failNext = "Internal error"
        assertNull(client.completeText("Be brief.", "Say hi"))
    }

    @Test
    fun titleGeneratorKeepsAGoodTitleAsksTheModelOrFallsBack() = runBlocking {
        val titles = TitleGenerator(client)
        val messages = listOf(ChatMessage("user", "Plan a trip"))
        assertEquals("Trip plans", titles.generateTitle(messages, "Trip plans"))
        // A current title like "Trip plans" is returned unchanged and no request is made.
        assertTrue(server.requests.isEmpty())
        // "New Chat" makes it ask the model, and the server echoes the prompt it was sent.
        assertEquals("Turn 1: you sent \"First user message: Plan a trip\".", titles.generateTitle(messages, "New Chat"))
        server.failNext = "Internal error"
        val fallback = titles.generateTitle(messages, null)
        // When the model call fails and there is no title, the result is a timestamped fallback in
        // the form yyyy-MM-dd HH:mm.
        assertTrue(fallback, fallback.matches(Regex("Untitled Chat \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
    }
}
