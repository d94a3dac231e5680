package app.chat.coroutines

import com.brirevex.chat.data.ChatSummary
import com.brirevex.chat.data.SecretVault
import com.brirevex.chat.domain.ChatMessage
import com.brirevex.chat.domain.Models

/** An image picked for the next message, as a data URL (see MediaLambda). */
typealias Attachment = String

/**
 * What the screens show. [busy] and [model] are the names SetupScreens reads for [isDrawerOpen]
 * and [selectedModel].
 */
data class ChatUiState(
    @JvmField val messages: List<PlaceholderMessage> = emptyList(),
    val apiMessages: List<ChatMessage> = emptyList(),
    val currentChatId: String? = null,
    val chats: List<ChatSummary> = emptyList(),
    val isLoadingChats: Boolean = false,
    val isLoading: Boolean = false,
    val lastPrompt: String? = null,
    val isVoiceMode: Boolean = false,
    val isIncognito: Boolean = false,
    val selectedModel: String = Models.DEFAULT,
    val isDrawerOpen: Boolean = false,
    @JvmField val secretStatus: SecretVault.Status = SecretVault.Status.NOT_CONFIGURED,
    @JvmField val notConfigured: Boolean = true,
    @JvmField val loggedIn: Boolean = false,
    val status: String? = null,
    val error: String? = null,
    val errorRetry: (() -> Unit)? = null,
) {
    @JvmField val busy = isDrawerOpen
    @JvmField val model = selectedModel
}

/** One chat bubble; [text] and [pending] are the names SetupScreens reads for [content] and [loading]. */
data class PlaceholderMessage(
    @JvmField val role: String,
    @JvmField val content: String,
    @JvmField val loading: Boolean = false,
    @JvmField val chips: List<String> = emptyList(),
) {
    @JvmField val text = content
    @JvmField val pending = loading
}
