// Stand-in for the xAI Responses API: a small HTTP server on 127.0.0.1 for POST /v1/responses, for
// tests and the start command. It checks the Bearer key (401 otherwise), answers from the request
// itself (the last user text and its image parts, and the turn count of the conversation), streams
// SSE (response.created, response.output_text.delta, response.completed) or returns the JSON
// response, and stores responses so previous_response_id chains (an unknown id is a 404).
// Starting it sets the system property chat.xai.baseUrl that XaiClient reads; close() clears it.
package host

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.CopyOnWriteArrayList

class XaiServer(private val apiKey: String = DemoSecrets.XAI_API_KEY) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val stored = ConcurrentHashMap<String, JSONArray>()

    /** The request bodies received, in order. */
    val requests = CopyOnWriteArrayList<JSONObject>()

    /** When set, the next request fails with this message: an SSE error event, or HTTP 500 when not streaming. */
    @Volatile var failNext: String? = null

    /** When set, a streamed reply waits for it after response.created, so a caller sees the request in flight. */
    @Volatile var hold: CountDownLatch? = null

    init {
        server.createContext("/v1/responses") { ex -> ex.use { handle(it) } }
        server.start()
        System.setProperty(PROPERTY, "http://127.0.0.1:${server.address.port}/v1")
    }

    override fun close() {
        System.clearProperty(PROPERTY)
        server.stop(0)
    }

    private fun handle(ex: HttpExchange) {
        if (ex.requestMethod != "POST") return send(ex, 405, "Method not allowed")
        if (ex.requestHeaders.getFirst("Authorization") != "Bearer $apiKey") {
            return send(ex, 401, "Incorrect API key provided")
        }
        val request = JSONObject(ex.requestBody.readBytes().decodeToString()).also { requests += it }
        val fail = failNext.also { failNext = null }
        val previous = request.optString("previous_response_id")
        val conversation = JSONArray()
        if (previous.isNotEmpty()) {
            val history = stored[previous] ?: return send(ex, 404, "Response with id '$previous' not found")
            items(history).forEach { conversation.put(it) }
        }
        items(request.getJSONArray("input")).forEach { conversation.put(it) }
        val reply = replyTo(conversation)
        val id = "resp_" + UUID.randomUUID().toString().replace("-", "")
        val text = JSONObject().put("type", "output_text").put("text", reply)
        val message = JSONObject().put("type", "message").put("role", "assistant").put("content", JSONArray().put(text))
        val response = JSONObject().put("id", id).put("object", "response").put("status", "completed")
            .put("output", JSONArray().put(message))
        if (fail == null && request.optBoolean("store", true)) {
            stored[id] = conversation.put(JSONObject().put("role", "assistant").put("content", reply))
        }
        if (!request.optBoolean("stream")) {
            return if (fail != null) send(ex, 500, fail) else send(ex, 200, null, response.toString())
        }
        ex.responseHeaders.add("Content-Type", "text/event-stream")
        ex.sendResponseHeaders(200, 0)
        val out = ex.responseBody.bufferedWriter()
        fun event(type: String, data: JSONObject) {
            out.write("event: $type\ndata: ${data.put("type", type)}\n\n")
            out.flush()
        }
        event("response.created", JSONObject().put("response", JSONObject().put("id", id).put("status", "in_progress")))
        if (fail != null) return event("error", JSONObject().put("message", fail))
        hold?.await()
        Regex("\\S+\\s*").findAll(reply).forEach { event("response.output_text.delta", JSONObject().put("delta", it.value)) }
        event("response.completed", JSONObject().put("response", response))
    }

    private fun replyTo(conversation: JSONArray): String {
        val users = items(conversation).filter { it.optString("role") == "user" }
        val last = users.lastOrNull() ?: return "There is no question to answer."
        val parts = last.optJSONArray("content")?.let { items(it) }
        val said = parts?.filter { it.optString("type") == "input_text" }?.joinToString(" ") { it.optString("text") }
            ?: last.optString("content")
        val images = parts.orEmpty().filter { it.optString("type") == "input_image" }
            .map { it.optString("image_url").substringAfter("data:").substringBefore(';') }
        val seen = if (images.isEmpty()) "" else " and ${images.size} image(s) (${images.joinToString()})"
        return "Turn ${users.size}: you sent \"${said.trim()}\"$seen."
    }

    private fun items(array: JSONArray) = (0 until array.length()).map { array.getJSONObject(it) }

    private fun send(ex: HttpExchange, status: Int, error: String?, body: String = JSONObject().put("error", error).toString()) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    companion object {
        const val PROPERTY = "chat.xai.baseUrl"
    }
}
