/*
 * Saves the messages under a generated title, then calls notifyChatsChanged; any exception becomes
 * an error message.
 */
package app.chat.coroutines

import com.brirevex.chat.domain.ChatMessage

suspend fun saveChatCoroutine(
    viewModel: ChatViewModel,
    messages: List<ChatMessage>,
    chatId: String,
) {
    try {
        // This is null when chatId is not in the loaded list, so generateTitle gets no existing
        // title.
        val existingTitle = viewModel.state.value.chats.find { it.id == chatId }?.title
        val title = viewModel.titleGenerator.generateTitle(messages, existingTitle)
        viewModel.repository.saveChat(chatId, title, messages)
        viewModel.notifyChatsChanged()
    } catch (t: Exception) {
        viewModel.showError(t.message ?: "Couldn't save chat")
    }
}
