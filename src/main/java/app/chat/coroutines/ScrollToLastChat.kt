package app.chat.coroutines

import s.b0_2
import x.n_2
import x.v_2
import y.k_2

suspend fun scrollToLastChat(
    chatState: ChatUiState,
    stateFlow: v_2,
) {
    // An empty list is skipped because lastIndex would be -1 and there is nothing to scroll to.
    if (chatState.messages.isNotEmpty()) {
        val index = chatState.messages.lastIndex
        // Scroll the list to the last message.
        val density = (stateFlow.f.value as n_2).h
        val scrollableState = stateFlow.e
        val scrollBlock = k_2(index, density, scrollableState, 0, null)
        scrollableState.a.a(b0_2.Default, scrollBlock)
    }
}
