/*
 * Keeps the model catalog keyed by id and resolves any requested id to a Spec, falling back to
 * DEFAULT for unknown or blank input. promptFilename picks either a Spec's single prompt file or
 * one of its tools/no-tools pair. Random chat ids and UUID strings are also produced here.
 */
package com.brirevex.chat.domain

import java.util.UUID
import kotlin.random.Random

object Models {
    data class Spec(
        val id: String,
        val label: String,
        val xaiApiModel: String,
        val promptFile: String? = null,
        val promptFileTools: String? = null,
        val promptFileNoTools: String? = null,
    )

    private val catalog: Map<String, Spec> =
        listOf(
            Spec("grok", "Grok", "grok-4.3", promptFile = "grok.md"),
            Spec("codalito", "Codalito", "grok-code-fast-1", promptFile = "codalito.md"),
            Spec("speedy", "Speedy", "grok-4.20-0309-reasoning", promptFile = "speedy.md"),
            Spec(
                "dumb_dumb",
                "Dumb Dumb",
                "grok-4.20-0309-non-reasoning",
                promptFileTools = "dumb_dumb_tools.md",
                promptFileNoTools = "dumb_dumb_no_tools.md",
            ),
            Spec(
                "voice",
                "Voice",
                "grok-4.20-0309-non-reasoning",
                promptFile = "voice.md",
            ),
        ).associateBy { it.id }

    const val VOICE_ENABLED: Boolean = true

    /**
     * Lists the ids offered to the UI, and voice is added only while VOICE_ENABLED is set.
     * normalize still accepts voice from the catalog either way.
     */
    val ALLOWED: List<String> =
        buildList {
            add("grok")
            add("codalito")
            add("speedy")
            add("dumb_dumb")
            if (VOICE_ENABLED) add("voice")
        }

    const val DEFAULT: String = "speedy"

    fun normalize(id: String?): String {
        // Because the id is trimmed first, " grok " resolves to grok, while null, blank or unknown
        // ids such as "foo" become speedy.
        val m = id?.trim().orEmpty()
        return if (m in catalog) m else DEFAULT
    }

    fun modelsForUi(): List<String> = ALLOWED

    fun spec(id: String?): Spec = catalog[normalize(id)] ?: catalog.getValue(DEFAULT)

    fun promptFilename(
        id: String,
        useTools: Boolean,
    ): String? {
        val s = spec(id)
        // A single promptFile wins. Otherwise dumb_dumb with useTools=true gives
        // dumb_dumb_tools.md.
        return s.promptFile ?: if (useTools) s.promptFileTools else s.promptFileNoTools
    }
}

/** Returns a random 29-character alphanumeric chat id. */
fun generateChatId(): String {
    val sb = StringBuilder(29)
    repeat(29) {
        // Ids of this 29-character alphanumeric shape are the ones isChainable rejects.
        sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"[Random.nextInt(62)])
    }
    return sb.toString()
}

fun generateUuid(): String = UUID.randomUUID().toString()
