/*
 * Fetches one chat from the repository and makes it the current chat in state, with the drawer
 * closed; a missing chat or an exception shows an error.
 */
package app.chat.coroutines

import kotlinx.coroutines.flow.update

suspend fun loadChatCoroutine(
    viewModel: ChatViewModel,
    chatId: String,
) {
    try {
        val details = viewModel.repository.getChat(chatId)
        // A null result leaves state untouched and only shows the error.
        if (details == null) {
            viewModel.showError("Couldn't load chat")
            return
        }
        // Both lists come from details.messages: messages holds the toUiMessage mappings and
        // apiMessages holds the raw entries.
        viewModel.state.update { state ->
            state.copy(
                currentChatId = details.id,
                messages = details.messages.map { viewModel.toUiMessage(it) },
                apiMessages = details.messages,
                isDrawerOpen = false,
            )
        }
    } catch (t: Exception) {
        viewModel.showError(t.message ?: "Couldn't load chat")
    }
}
