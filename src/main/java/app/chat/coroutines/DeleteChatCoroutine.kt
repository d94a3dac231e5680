/*
 * Deletes a chat in the repository, clears it if it is the open chat, then calls
 * notifyChatsChanged. An exception at any step skips the later steps and shows an error.
 */
package app.chat.coroutines

suspend fun deleteChatCoroutine(
    viewModel: ChatViewModel,
    chatId: String,
) {
    try {
        viewModel.repository.deleteChat(chatId)
        if (viewModel.state.value.currentChatId == chatId) {
            viewModel.clearCurrentChat()
        }
        viewModel.notifyChatsChanged()
    } catch (t: Exception) {
        viewModel.showError(t.message ?: "Couldn't delete chat")
    }
}
