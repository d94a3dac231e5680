/*
 * Sends one chat turn: it shows the user message with a loading assistant placeholder, streams the
 * model's reply into that placeholder, then replaces the display with the committed history and
 * saves it. All state goes through viewModel.uiState, where apiMessages holds the committed
 * history and messages holds what is displayed. On any exception, the display is rebuilt from the
 * earlier history plus the user message and a system error line.
 */
package app.chat.coroutines

import com.brirevex.chat.domain.ChatMessage
import com.brirevex.chat.domain.ResponseIdRules
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class SendMessageAction(
    private val viewModel: ChatViewModel,
    private val text: String,
    private val attachments: List<Attachment>,
    private val model: String,
    private val voiceTurn: Boolean = false,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A voice turn keeps the voice session running, but a typed message sent in voice mode
        // stops it first.
        if (viewModel.uiState.value.isVoiceMode && !voiceTurn) {
            viewModel.voiceSession.stop()
        }

        val userMessage = ChatMessage(role = "user", content = text, images = attachments)
        // This snapshot is taken before any state update, so the success path and the error path
        // both rebuild from the same history.
        val baseMessages = viewModel.uiState.value.apiMessages
        val messagesWithUser = baseMessages.map { ChatViewModel.toUiMessage(it) } + ChatViewModel.toUiMessage(userMessage)

        viewModel.uiState.update {
            it.copy(
                messages = messagesWithUser + PlaceholderMessage("assistant", "Thinking...", loading = true),
                isLoading = true,
                lastPrompt = if (text.isBlank()) "(image)" else text
            )
        }

        try {
            val xaiClient = viewModel.xaiClient
            val currentConversationId = viewModel.ensureConversationId()
            // The id is looked up in the history from before this turn and is passed to streamChat
            // together with the full history.
            val previousResponseId = ResponseIdRules.lastChainableId(baseMessages, "chat")
            // Incognito requests are streamed but not stored.
            val storeMessages = !viewModel.uiState.value.isIncognito
            var streamedContent = ""
            var finalResponseId: String? = null

            val result = xaiClient.streamChat(
                baseMessages,
                listOf(userMessage),
                model,
                previousResponseId,
                storeMessages,
                { delta ->
                    streamedContent += delta.delta
                    // Each delta rewrites only the last display entry, and only while it is still
                    // a PlaceholderMessage, setting it to all the text streamed so far.
                    viewModel.uiState.update { state ->
                        state.copy(
                            messages = state.messages.mapIndexed { idx, msg ->
                                if (idx == state.messages.size - 1 && msg is PlaceholderMessage) {
                                    msg.copy(content = streamedContent, loading = true)
                                } else msg
                            }
                        )
                    }
                }
            )

            // finalResponseId is still null at this point, so this takes the result's id or stays
            // null.
            finalResponseId = result.responseId ?: finalResponseId
            // A blank final result falls back to the streamed text; if both are blank, the throw
            // below routes to the catch block, which shows the error.
            val content = result.content.ifBlank { streamedContent }
            if (content.isBlank()) {
                throw IllegalStateException("Empty response from model")
            }

            val assistantResp = ChatMessage(
                role = "assistant",
                content = content,
                id = finalResponseId?.takeIf { ResponseIdRules.isChainable(it) },
                idSource = "chat"
            )

            val finalMessages = baseMessages + userMessage + assistantResp

            viewModel.uiState.update { state ->
                state.copy(
                    currentChatId = currentConversationId,
                    messages = finalMessages.map { ChatViewModel.toUiMessage(it) },
                    apiMessages = finalMessages,
                    isLoading = false
                )
            }

            // Saving runs after the state update, so the reply is displayed before it is
            // persisted.
            viewModel.saveConversation(currentConversationId, finalMessages)
        } catch (e: Exception) {
            // If the exception has no message, the text "Request failed" is shown instead.
            val errorMsg = PlaceholderMessage(role = "system", content = e.message ?: "Request failed")
            viewModel.uiState.update {
                it.copy(
                    messages = baseMessages.map { ChatViewModel.toUiMessage(it) } + ChatViewModel.toUiMessage(userMessage) + errorMsg,
                    isLoading = false
                )
            }
        }
    }
}
