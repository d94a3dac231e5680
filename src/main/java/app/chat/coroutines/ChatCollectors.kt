/*
 * Forwards the voice session's flows into ChatViewModel. One collector reacts to the listening
 * flag. The other maps each voice event to a view model call and drops events of any other type.
 */
package app.chat.coroutines

import app.voice.ChatRequest
import app.voice.DownloadStepState
import app.voice.ErrorState
import app.voice.UserTranscriptState
import app.voice.UserTurnFinalizedState
import app.voice.VoiceState
import kotlinx.coroutines.flow.FlowCollector

/** Shows that the voice session listens. */
class ChatFlowCollector(private val viewModel: ChatViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) viewModel.setStatus("Listening…")
    }
}

/** Turns the voice session's events into chat status, errors and turns. */
class ChatStateCollector(private val viewModel: ChatViewModel) : FlowCollector<ChatRequest> {
    override suspend fun emit(value: ChatRequest) {
        when (value) {
            is UserTurnFinalizedState -> selectChatCoroutine(viewModel, value)
            is UserTranscriptState -> viewModel.setStatus(value.text)
            is DownloadStepState -> viewModel.setStatus(value.step)
            is ErrorState -> {
                // Voice mode is reset before the error shows, so the Retry callback's startVoice
                // sees isVoiceMode false and starts voice rather than stopping it.
                viewModel.resetVoiceMode()
                viewModel.showError(value.message) { viewModel.startVoice() }
            }
            VoiceState.CaptureStopped -> viewModel.resetVoiceMode()
            else -> {}
        }
    }
}
