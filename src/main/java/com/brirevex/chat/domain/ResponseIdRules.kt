/*
 * Classifies stored assistant ids by their shape and picks the newest one usable for a given API,
 * chat or realtime.
 */
package com.brirevex.chat.domain

object ResponseIdRules {
    const val SOURCE_CHAT = "chat"
    const val SOURCE_REALTIME = "realtime"

    fun isChainable(raw: String?): Boolean {
        if (raw.isNullOrBlank()) return false
        val s = raw.trim()
        if (s.startsWith("chatcmpl-")) return false
        // 29 alphanumerics is the shape of a locally generated chat id
        if (s.length == 29 && s.all { it.isLetterOrDigit() }) return false
        // Past the two rejections above, only ids with the resp_ prefix or canonical UUIDs in any
        // letter case are accepted.
        if (s.startsWith("resp_")) return true
        return UUID_REGEX.matches(s)
    }

    fun lastChainableId(
        messages: List<ChatMessage>,
        forApi: String = SOURCE_CHAT,
    ): String? {
        for (i in messages.indices.reversed()) {
            val m = messages[i]
            if (m.role != "assistant") continue
            val id = m.id ?: continue
            if (!isChainable(id)) continue
            // Messages without an idSource are skipped, even though messageSource would class them
            // as chat.
            if (m.idSource == null) continue
            val src = messageSource(m)
            // Chat accepts every source except realtime, while realtime accepts only realtime.
            if (forApi == SOURCE_CHAT && src == SOURCE_REALTIME) continue
            if (forApi == SOURCE_REALTIME && src != SOURCE_REALTIME) continue
            // The id is returned trimmed, matching the trimmed form that isChainable checked.
            return id.trim()
        }
        return null
    }

    fun messageSource(msg: ChatMessage): String =
        if (msg.idSource == SOURCE_REALTIME) SOURCE_REALTIME else SOURCE_CHAT

    private val UUID_REGEX =
        Regex(
            "^[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$",
            RegexOption.IGNORE_CASE,
        )
}
