/*
 * Casts the request to UserTurnFinalizedState and passes its text to onVoiceTurn; any other
 * request type throws ClassCastException.
 */
package app.chat.coroutines

import app.voice.ChatRequest
import app.voice.UserTurnFinalizedState

suspend fun selectChatCoroutine(
    viewModel: ChatViewModel,
    chatRequest: ChatRequest,
) {
    val event = chatRequest as UserTurnFinalizedState
    viewModel.onVoiceTurn(event.text)
}
