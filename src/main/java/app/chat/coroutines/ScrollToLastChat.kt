package app.chat.coroutines

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToLastChat(
    chatState: ChatUiState,
    listState: LazyListState,
) {
    // An empty list is skipped because lastIndex would be -1 and there is nothing to scroll to.
    if (chatState.messages.isNotEmpty()) {
        val index = chatState.messages.lastIndex
        // Scroll the list to the last message.
        listState.animateScrollToItem(index)
    }
}
