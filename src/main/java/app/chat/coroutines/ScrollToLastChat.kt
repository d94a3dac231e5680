package app.chat.coroutines

import x.v_2

suspend fun scrollToLastChat(
    chatState: ChatUiState,
    stateFlow: v_2,
) {
    // An empty list is skipped because lastIndex would be -1 and there is nothing to scroll to.
    if (chatState.messages.isNotEmpty()) {
        val index = chatState.messages.lastIndex
        // Scroll the list to the last message.
        stateFlow.animateScrollToItem(index)
    }
}
