/*
 * Checks how Models looks up model ids, specs and prompt files, and how ResponseIdRules decides
 * which stored ids can be sent as previous_response_id.
 */
package com.brirevex.chat.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelsTest {
    @Test
    fun normalizeTrimsAndFallsBackToDefault() {
        // Input is trimmed before it is matched. Null or an unknown id gives DEFAULT, and spec()
        // of an unknown id falls back to the default spec.
        assertEquals("grok", Models.normalize(" grok "))
        assertEquals("voice", Models.normalize("voice"))
        assertEquals(Models.DEFAULT, Models.normalize(null))
        assertEquals(Models.DEFAULT, Models.normalize("unknown"))
        assertEquals(Models.DEFAULT, Models.spec("unknown").id)
        // An app-side id can map to a differently named xAI API model.
        assertEquals("grok-code-fast-1", Models.spec("codalito").xaiApiModel)
    }

    @Test
    fun promptFilenamePrefersSharedFileThenToolVariant() {
        // A model with one shared prompt file gets it whatever useTools says; a model without one
        // gets its _tools or _no_tools variant.
        assertEquals("grok.md", Models.promptFilename("grok", useTools = false))
        assertEquals("dumb_dumb_tools.md", Models.promptFilename("dumb_dumb", useTools = true))
        assertEquals("dumb_dumb_no_tools.md", Models.promptFilename("dumb_dumb", useTools = false))
        assertEquals(Models.ALLOWED, Models.modelsForUi())
    }
}

class ResponseIdRulesTest {
    private fun assistant(id: String?, source: String?) = ChatMessage("assistant", "a", id = id, idSource = source)

    @Test
    fun isChainableRejectsBeforeAccepting() {
        // The id is trimmed first. "resp_" ids and UUIDs pass, while a "chatcmpl-" prefix is
        // rejected even when "resp_" follows it.
        assertTrue(ResponseIdRules.isChainable(" resp_abc "))
        assertTrue(ResponseIdRules.isChainable("123e4567-e89b-12d3-a456-426614174000"))
        assertFalse(ResponseIdRules.isChainable("chatcmpl-resp_1"))
        assertFalse(ResponseIdRules.isChainable(""))
        assertFalse(ResponseIdRules.isChainable("plain-id"))
        // Run 20 times because generateChatId() is random, so a single run could miss an id that
        // happens to pass.
        repeat(20) { assertFalse(ResponseIdRules.isChainable(generateChatId())) }
    }

    @Test
    fun lastChainableIdPicksNewestIdOfTheWantedSource() {
        val messages = listOf(
            assistant("resp_old", "chat"),
            ChatMessage("user", "u", id = "resp_user", idSource = "chat"),
            assistant("resp_rt", "realtime"),
            assistant("resp_nosource", null),
            assistant(generateChatId(), "chat"),
        )
        // The default source is chat. The newest chat id is the generated one and is not
        // chainable; the user message, the realtime id and the id with a null source are skipped,
        // which leaves resp_old.
        assertEquals("resp_old", ResponseIdRules.lastChainableId(messages))
        assertEquals("resp_rt", ResponseIdRules.lastChainableId(messages, ResponseIdRules.SOURCE_REALTIME))
        // Once resp_old is dropped, no assistant message with a chat source has a chainable id, so
        // the result is null.
        assertNull(ResponseIdRules.lastChainableId(messages.drop(1), ResponseIdRules.SOURCE_CHAT))
    }
}
