package com.brirevex.chat.data

import android.content.Context
import com.brirevex.chat.domain.Models

/**
 * Assembles the system prompts from files under `prompts/` in the assets.
 * Reading is lenient — a missing or unreadable file yields the built-in default —
 * and successfully read files are cached.
 */
class PromptLoader(private val context: Context) {
    private val cache = mutableMapOf<String, String>()

    private fun load(path: String): String? {
        cache[path]?.let { return it }
        return try {
            context.assets.open(path).bufferedReader(Charsets.UTF_8).use { reader ->
                reader.readText().trim().also { cache[path] = it }
            }
        } catch (e: Exception) {
            null
        }
    }

    fun getSystemPrompt(internalModel: String, useTools: Boolean = true): String {
        val context = load("prompts/app_context.md")
            ?: "You are the assistant in a private personal chat app—not public Grok. Serve this user specifically."
        var main = load("prompts/system_prompt.md") ?: "You are Grok, a helpful assistant built by xAI."
        Models.promptFilename(internalModel, useTools)?.let { load("prompts/models/$it")?.let { m -> main = m } }
        return "$context\n\n$main"
    }

    /** System instructions for a real-time voice session. */
    fun getVoiceRealtimeInstructions(): String {
        val model = load("prompts/models/voice.md")
            ?: "You are Grok, built by xAI. Keep replies concise and conversational for real-time voice."
        val context = load("prompts/app_context.md") ?: ""
        val prefix = if (context.isNotBlank()) "$context\n\n" else ""
        return prefix + model + "\n\nYou are speaking with the user live over audio; prefer natural spoken language over long markdown or bullet lists unless they ask for detail."
    }
}
