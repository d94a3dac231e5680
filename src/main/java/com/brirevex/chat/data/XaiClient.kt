/*
 * Sends chat requests to a Responses-style HTTP endpoint and turns the server-sent event stream
 * into text. streamChat collects the private streamChatFlow. That flow builds the JSON body with
 * buildRequestBody, opens an SSE connection, and maps each event into a Chunk, Completed or Failed
 * StreamEvent. The parse helpers pull text deltas, response ids and error messages out of each
 * event, and streamChat adds up the deltas, keeps the latest response id and rethrows failures.
 * completeText is a separate blocking, non-streaming call that returns the joined output text. The
 * API key is read from secureStore each time a request is built.
 */
package com.brirevex.chat.data

import com.brirevex.chat.domain.ChatMessage
import com.brirevex.chat.domain.Models
import com.brirevex.chat.domain.ResponseIdRules
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

class XaiClient(
    private val secureStore: SecureStore,
    private val promptLoader: PromptLoader
) {
    /**
     * The read timeout applies between reads, so a stream may sit idle for up to an hour before
     * OkHttp fails it. The same client also serves completeText.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(3600, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * responseId stays null until a response.created or response.completed event has yielded a
     * chainable id.
     */
    data class StreamChunk(val delta: String, val responseId: String?)
    data class StreamResult(val content: String, val responseId: String?)

    /**
     * Suspends until the stream ends. onChunk runs in the collecting coroutine once for each Chunk
     * event, and only non-empty deltas become chunks. A Failed event is rethrown here, which
     * cancels the flow and, through awaitClose, the underlying event source.
     */
    suspend fun streamChat(
        history: List<ChatMessage>,
        newMessages: List<ChatMessage>,
        internalModel: String,
        previousResponseId: String?,
        storeMessages: Boolean,
        onChunk: (StreamChunk) -> Unit
    ): StreamResult {
        var fullText = ""
        var responseId: String? = null
        var completedText: String? = null
        streamChatFlow(
            history = history,
            newMessages = newMessages,
            internalModel = internalModel,
            previousResponseId = previousResponseId,
            storeMessages = storeMessages
        ).collect { event ->
            when (event) {
                is StreamEvent.Chunk -> {
                    if (event.chunk.delta.isNotEmpty()) {
                        fullText += event.chunk.delta
                    }
                    // Keeps the most recent non-null id, so a later event overwrites an earlier
                    // one.
                    event.chunk.responseId?.let { responseId = it }
                    onChunk(event.chunk)
                }
                is StreamEvent.Completed -> {
                    // Completed can arrive twice: once on response.completed and again from
                    // onClosed. Both copies carry the same captured text, so the second assignment
                    // writes the same value.
                    event.responseId?.let { responseId = it }
                    completedText = event.fullText
                }
                is StreamEvent.Failed -> throw event.error
            }
        }
        // Prefer the streamed deltas; fall back to the text of the completed response
        val content = when {
            // Example: deltas "Hi" and " there" give "Hi there". With no deltas but a completed
            // text of "Hello", the result is "Hello". When neither holds, the possibly empty
            // fullText is returned.
            fullText.isNotBlank() -> fullText
            !completedText.isNullOrBlank() -> completedText!!
            else -> fullText
        }
        return StreamResult(content, responseId)
    }

    /**
     * A callbackFlow bridges OkHttp's listener callbacks into a Flow. Each trySend queues an event
     * for the collector, and flowOn runs the request setup on the IO dispatcher.
     */
    private fun streamChatFlow(
        history: List<ChatMessage>,
        newMessages: List<ChatMessage>,
        internalModel: String,
        previousResponseId: String?,
        storeMessages: Boolean
    ): Flow<StreamEvent> = callbackFlow {
        // The normalized name drives both the API model lookup and the system prompt chosen inside
        // buildRequestBody.
        val normalized = Models.normalize(internalModel)
        val spec = Models.spec(normalized)
        val body = buildRequestBody(
            apiModel = spec.xaiApiModel,
            history = history,
            newMessages = newMessages,
            internalModel = normalized,
            useTools = true,
            previousResponseId = previousResponseId,
            storeMessages = storeMessages,
            stream = true
        )
        val request = Request.Builder()
            .url("$BASE_URL/responses")
            .header("Authorization", "Bearer ${secureStore.apiKey}")
            .header("Content-Type", "application/json")
            .header("Accept", "text/event-stream")
            .post(body.toRequestBody(JSON_MEDIA))
            .build()

        // These locals are shared by the listener callbacks, so a Completed sent from onClosed can
        // reuse what response.completed captured.
        var lastResponseId: String? = null
        var fullFromCompleted: String? = null

        val listener = object : EventSourceListener() {
            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                // The "[DONE]" sentinel is not JSON and would otherwise fall into the catch below.
                if (data == "[DONE]") return
                try {
                    val json = JSONObject(data)
                    // A type field inside the JSON takes precedence over the SSE event name. The
                    // SSE name is used only when the JSON has no type.
                    val eventType = json.optString("type", type ?: "")
                    // The id is tracked before any branch, so the Completed or Chunk sent for this
                    // same event already carries it.
                    parseResponseId(json, eventType)?.let { lastResponseId = it }

                    // The completed branch is checked before the error branch, so a completed
                    // event whose type also contains "error" still counts as completion.
                    if (eventType == "response.completed" || eventType.contains("response.completed")) {
                        val response = json.optJSONObject("response")
                        fullFromCompleted = response?.let { extractOutputText(it) }
                        trySend(StreamEvent.Completed(fullFromCompleted, lastResponseId))
                        return
                    }
                    // Any type containing "error" is treated as a failure. The stream is not
                    // closed here; the collector's throw cancels it.
                    // So is "response.failed", sent for a response that failed after it began.
                    if (eventType == "error" || eventType.contains("error") || eventType == "response.failed") {
                        val message = json.optString("message", json.optString("error", "Stream error"))
                        trySend(StreamEvent.Failed(IllegalStateException(message)))
                        return
                    }
                    // Events that are neither completion nor error produce a chunk only when they
                    // yield non-empty delta text. Other event types are dropped silently.
                    val deltaText = extractTextDelta(json, eventType)
                    if (deltaText.isNotEmpty()) {
                        trySend(StreamEvent.Chunk(StreamChunk(deltaText, lastResponseId)))
                    }
                } catch (error: Exception) {
                    // ignore malformed stream events while streaming
                }
            }

            // A normal close always emits Completed, even if response.completed never arrived, in
            // which case the text is null. close() then ends the flow.
            override fun onClosed(eventSource: EventSource) {
                trySend(StreamEvent.Completed(fullFromCompleted, lastResponseId))
                close()
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: okhttp3.Response?) {
                // The error body of a failed status wins, then the exception text (a successful
                // stream that breaks midway), then a fixed message.
                val message = parseErrorBody(response?.takeUnless { it.isSuccessful }) ?: t?.message ?: "Stream failed"
                trySend(StreamEvent.Failed(IllegalStateException(message)))
                close()
            }
        }

        // The connection starts asynchronously here, and every listener callback runs on OkHttp's
        // threads.
        val eventSource = EventSources.createFactory(client).newEventSource(request, listener)
        // Keeps the flow open until close() is called from a callback or the collector cancels.
        // Cancelling the event source then tears down the HTTP connection.
        awaitClose { eventSource.cancel() }
    }.flowOn(Dispatchers.IO)

    sealed class StreamEvent {
        data class Chunk(val chunk: StreamChunk) : StreamEvent()
        data class Completed(val fullText: String?, val responseId: String?) : StreamEvent()
        data class Failed(val error: Exception) : StreamEvent()
    }

    /**
     * Returns null for any non-2xx status. Exceptions from execute, or a successful body that is
     * not valid JSON, propagate to the caller. The model name is passed to Models.spec without
     * normalization.
     */
    suspend fun completeText(systemPrompt: String, userPrompt: String, internalModel: String = "speedy", maxTokens: Int = 64): String? =
        kotlinx.coroutines.withContext(Dispatchers.IO) {
            val spec = Models.spec(internalModel)
            val body = JSONObject().apply {
                put("model", spec.xaiApiModel)
                put("max_output_tokens", maxTokens)
                put("temperature", 0.7)
                put("store", false)
                put("input", JSONArray().apply {
                    put(JSONObject().put("role", "system").put("content", systemPrompt))
                    put(JSONObject().put("role", "user").put("content", userPrompt))
                })
            }
            val request = Request.Builder()
                .url("$BASE_URL/responses")
                .header("Authorization", "Bearer ${secureStore.apiKey}")
                .header("Content-Type", "application/json")
                .post(body.toString().toRequestBody(JSON_MEDIA))
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext null
                val json = JSONObject(response.body?.string().orEmpty())
                extractOutputText(json)
            }
        }

    /**
     * Builds one of two input shapes. With a chainable previous id, only newMessages are sent and
     * the server supplies prior context. Otherwise a system prompt is followed by the whole
     * history plus newMessages. The web_search and x_search tools are added only when useTools is
     * true.
     */
    internal fun buildRequestBody(
        apiModel: String,
        history: List<ChatMessage>,
        newMessages: List<ChatMessage>,
        internalModel: String,
        useTools: Boolean,
        previousResponseId: String?,
        storeMessages: Boolean,
        stream: Boolean
    ): String {
        val body = JSONObject()
        body.put("model", apiModel)
        body.put("temperature", 0.7)
        body.put("max_output_tokens", 8192)
        body.put("stream", stream)
        body.put("store", storeMessages)
        if (useTools) {
            body.put("tools", JSONArray().apply {
                put(JSONObject().put("type", "web_search"))
                put(JSONObject().put("type", "x_search"))
            })
        }

        // A blank id or one rejected by ResponseIdRules falls back to the full-history form, so a
        // bad id never reaches the server.
        if (!previousResponseId.isNullOrBlank() && ResponseIdRules.isChainable(previousResponseId)) {
            body.put("previous_response_id", previousResponseId)
            body.put("input", messagesToInput(newMessages))
        } else {
            val sys = promptLoader.getSystemPrompt(internalModel, useTools)
            val input = JSONArray()
            input.put(JSONObject().put("role", "system").put("content", sys))
            val messages = messagesToInput(history + newMessages)
            // Items are appended one by one after the system item, which keeps the system prompt
            // first in the input.
            for (i in 0 until messages.length()) {
                input.put(messages.get(i))
            }
            body.put("input", input)
        }
        return body.toString()
    }

    /**
     * Messages with any role other than user or assistant are dropped. Example: a user message
     * "Look" with two image URLs becomes a content array of one input_text part and two
     * input_image parts. An assistant message with images is sent as plain text only.
     */
    private fun messagesToInput(messages: List<ChatMessage>): JSONArray {
        val out = JSONArray()
        for (msg in messages) {
            if (msg.role != "user" && msg.role != "assistant") continue
            val item = JSONObject().put("role", msg.role)
            if (msg.images.isNotEmpty() && msg.role == "user") {
                val content = JSONArray()
                if (msg.content.isNotBlank()) {
                    content.put(JSONObject().put("type", "input_text").put("text", msg.content))
                }
                for (url in msg.images) {
                    content.put(
                        JSONObject()
                            .put("type", "input_image")
                            .put("image_url", url)
                            .put("detail", "high")
                    )
                }
                item.put("content", content)
            } else {
                item.put("content", msg.content)
            }
            out.put(item)
        }
        return out
    }

    /**
     * Joins every output_text or text part across all output items in order, skipping items
     * without a content array. Returns null when there is no output array or when the trimmed text
     * is empty.
     */
    internal fun extractOutputText(json: JSONObject): String? {
        val output = json.optJSONArray("output") ?: return null
        val builder = StringBuilder()
        for (i in 0 until output.length()) {
            val item = output.optJSONObject(i) ?: continue
            val content = item.optJSONArray("content") ?: continue
            for (j in 0 until content.length()) {
                val part = content.optJSONObject(j) ?: continue
                when (part.optString("type")) {
                    "output_text" -> builder.append(part.optString("text"))
                    "text" -> builder.append(part.optString("text"))
                }
            }
        }
        return builder.toString().trim().takeIf { it.isNotEmpty() }
    }

    /**
     * Ids are read only from created or completed events. response.id is preferred, and the
     * top-level response_id is tried only when response.id is blank. A non-blank id that is not
     * chainable returns null without trying the fallback.
     */
    internal fun parseResponseId(json: JSONObject, eventType: String): String? {
        if (eventType.contains("response.created") || eventType.contains("response.completed")) {
            val response = json.optJSONObject("response")
            val id = response?.optString("id").orEmpty()
            if (id.isBlank()) {
                val fallback = json.optString("response_id")
                if (ResponseIdRules.isChainable(fallback)) return fallback.trim()
            } else if (ResponseIdRules.isChainable(id)) {
                return id.trim()
            }
        }
        return null
    }

    /**
     * Delta events read "delta", falling back to "text". content_part.delta events read part.text
     * instead, and any other type yields an empty string.
     */
    internal fun extractTextDelta(json: JSONObject, eventType: String): String {
        if (eventType.contains("output_text.delta") || eventType.contains("text.delta")) {
            return json.optString("delta", json.optString("text", ""))
        }
        if (eventType.contains("content_part.delta")) {
            return json.optJSONObject("part")?.optString("text") ?: ""
        }
        return ""
    }

    /**
     * Reads and consumes the response body. A JSON body with an "error" or "message" field returns
     * that field's value. A blank or unparseable body yields "HTTP <status>".
     */
    internal fun parseErrorBody(response: okhttp3.Response?): String? {
        if (response == null) return null
        val status = response.code
        return try {
            val body = response.body?.string().orEmpty()
            if (body.isBlank()) return "HTTP $status"
            val json = JSONObject(body)
            json.optString("error", json.optString("message", body)).ifBlank { "HTTP $status" }
        } catch (e: Exception) {
            "HTTP $status"
        }
    }

    /**
     * BASE_URL is a getter, so changing the property takes effect on the next request without
     * rebuilding the client.
     */
    companion object {
        // Setting: system property chat.xai.baseUrl points the client at another server (read per request).
        private val BASE_URL: String get() = System.getProperty("chat.xai.baseUrl", "https://api.x.ai/v1")
        /**
         * Shared by the streaming and non-streaming request bodies.
         */
        internal val JSON_MEDIA = "application/json; charset=utf-8".toMediaType()
    }
}
