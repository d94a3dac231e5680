/*
 * Switches the chat into voice mode: it remembers the current text model, selects voice, creates a
 * conversation id unless the chat is incognito, and then starts the voice session. On failure it
 * logs the error, resets voice mode and shows an error with a retry.
 */
package app.chat.coroutines

import androidx.lifecycle.viewModelScope
import app.voice.VoiceLog
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StartVoiceAction(private val viewModel: ChatViewModel) {
    suspend operator fun invoke() {
        try {
            // Remember the current text model, then switch the selection to voice.
            viewModel.secureStore.lastTextModel = viewModel.uiState.value.selectedModel
            viewModel.secureStore.selectedModel = "voice"
            viewModel.uiState.update { it.copy(selectedModel = "voice", isVoiceMode = true) }
            viewModel.setStatus("Preparing voice…")

            val state = viewModel.uiState.value
            // An incognito chat skips creating a conversation id.
            if (!state.isIncognito) {
                viewModel.ensureConversationId()
            }
            viewModel.voiceSession.start()
        } catch (e: Exception) {
            VoiceLog.error("toggle_failed", e.message ?: "start", e)
            viewModel.resetVoiceMode()
            viewModel.showError(e.message ?: "Voice failed to start") {
                // The retry launches the whole action again in viewModelScope.
                viewModel.viewModelScope.launch {
                    invoke()
                }
            }
        }
    }
}
