/*
 * Picks a conversation title. A usable proposed title is kept. Otherwise the client is asked for a
 * title based on the first non-blank user message, and if that fails a timestamped placeholder is
 * used.
 */
package com.brirevex.chat.data

import com.brirevex.chat.domain.ChatMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TitleGenerator(private val xaiClient: XaiClient) {

    /**
     * Titles here count as missing and are replaced.
     */
    private val badTitles = setOf("New Chat", "New Conversation", "Untitled Chat", "")

    suspend fun generateTitle(messages: List<ChatMessage>, proposed: String?): String {
        // Accept good proposed title
        if (
            !proposed.isNullOrBlank() &&
            proposed !in badTitles &&
            !proposed.startsWith("Untitled Chat ")
        ) return proposed

        if (messages.isEmpty()) return "New Chat"

        // With no non-blank user message, the result is "New Chat" and the client is never called.
        val firstUserText = messages
            .firstOrNull { it.role == "user" && it.content.isNotBlank() }
            ?.content ?: return "New Chat"

        val prompt = "You are an expert title generator. Reply with ONLY a short, catchy, descriptive title (3-60 chars). No quotes, no explanation, no extra text."
        // Caps the text sent to the client at 1000 characters.
        val input = "First user message: ${firstUserText.take(1000)}"

        val result = xaiClient.completeText(prompt, input)?.trim().orEmpty()
        return when {
            // A null reply or one of 3 characters or fewer counts as a failure. Longer replies are
            // cut to 100 characters, so a 150-character reply keeps its first 100. The fallback
            // stamp has minute precision in the default time zone.
            result.length > 3 -> result.take(100)
            else -> "Untitled Chat ${
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date())
            }"
        }
    }
}
