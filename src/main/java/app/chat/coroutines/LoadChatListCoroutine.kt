/*
 * Loads the chat list into state and sets isLoadingChats to true while the repository call runs.
 */
package app.chat.coroutines

import kotlinx.coroutines.flow.update

suspend fun loadChatListCoroutine(viewModel: ChatViewModel) {
    with(viewModel) {
        state.update { it.copy(isLoadingChats = true) }
        try {
            val chats = repository.listChats()
            state.update { it.copy(chats = chats, isLoadingChats = false) }
        } catch (t: Exception) {
            // On failure the list is emptied and the flag is reset, so isLoadingChats does not
            // stay true.
            state.update { it.copy(chats = emptyList(), isLoadingChats = false) }
            showError(t.message ?: "Couldn't load chat history")
        }
    }
}
