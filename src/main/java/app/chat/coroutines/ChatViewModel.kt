/*
 * Keeps the chat screens' state in one MutableStateFlow of ChatUiState, seeded from the secure
 * store. Its actions either update that state at once with copy or launch coroutines in
 * viewModelScope for slower work. Creation starts the voice collectors and, for a signed-in user,
 * loads the chat list. Voice turns run through the same send path as typed messages, with the
 * voice model, and the reply is spoken only while voice mode is still on.
 */
package app.chat.coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.voice.ChatRequest
import com.brirevex.chat.GrokApp
import com.brirevex.chat.domain.ChatMessage
import com.brirevex.chat.domain.Models
import com.brirevex.chat.domain.generateChatId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The chat screens' state and actions, over the app's singletons. */
class ChatViewModel(app: GrokApp) : ViewModel() {
    val secureStore = app.secureStore
    val repository = app.chatRepository
    val xaiClient = app.xaiClient
    val titleGenerator = app.titleGenerator
    val voiceSession = app.voiceSession

    /**
     * Only the stored secret, login, model and private-mode settings are read at creation, and the
     * stored model passes through normalize before it is shown.
     */
    val uiState = MutableStateFlow(
        ChatUiState(
            secretStatus = secureStore.vaultStatus(),
            notConfigured = !secureStore.isVaultConfigured,
            loggedIn = secureStore.isAuthenticated,
            selectedModel = Models.normalize(secureStore.selectedModel),
            isIncognito = secureStore.privateMode,
        )
    )
    val state get() = uiState
    /**
     * state returns the mutable flow itself, while stateFlow is a read-only view of it.
     */
    @JvmField val stateFlow: StateFlow<ChatUiState> = uiState.asStateFlow()

    /** The voice session's flows the chat follows: listening state and events. */
    class Flows(val flowHolder: Flow<Boolean>, val sharedFlowHolder: Flow<ChatRequest>)
    val flows = Flows(voiceSession.listeningState, voiceSession.events)

    init {
        // init follows the property initializers, so uiState and flows exist before the collectors
        // start.
        viewModelScope.launch { collectFlowCoroutine(this@ChatViewModel) }
        viewModelScope.launch { collectStateCoroutine(this@ChatViewModel) }
        // A user signed in before creation gets the chat list here; otherwise login loads it.
        if (uiState.value.loggedIn) notifyChatsChanged()
    }

    fun login(username: String, password: String): Boolean {
        // A failed login leaves the state unchanged and returns false.
        val ok = secureStore.login(username, password)
        if (ok) {
            uiState.update { it.copy(loggedIn = true) }
            notifyChatsChanged()
        }
        return ok
    }

    fun sendMessage(text: String, attachments: List<Attachment>, model: String) {
        // The old error and its retry are cleared before the send starts.
        uiState.update { it.copy(error = null, errorRetry = null) }
        viewModelScope.launch { SendMessageAction(this@ChatViewModel, text, attachments, model)(this) }
    }

    /** Starts voice mode, or stops it when it is on. */
    fun startVoice() {
        viewModelScope.launch { if (uiState.value.isVoiceMode) voiceSession.stop() else StartVoiceAction(this@ChatViewModel)() }
    }

    /** Sends a finalized voice turn to the voice model; its reply streams into the chat and is spoken. */
    fun onVoiceTurn(text: String) {
        setStatus("Listening…")
        viewModelScope.launch {
            // If the send leaves apiMessages as the same list instance, nothing is spoken. A reply
            // is also not spoken when voice mode ended in the meantime.
            val before = uiState.value.apiMessages
            SendMessageAction(this@ChatViewModel, text, emptyList(), "voice", voiceTurn = true)(this)
            val after = uiState.value.apiMessages
            if (after !== before && uiState.value.isVoiceMode) voiceSession.speak(after.last().content)
        }
    }

    fun selectModel(id: String) {
        // Normalizing before storing keeps the saved model and the shown model the same.
        val model = Models.normalize(id)
        secureStore.selectedModel = model
        uiState.update { it.copy(selectedModel = model) }
    }

    fun loadChatById(id: String) {
        viewModelScope.launch { loadChatCoroutine(this@ChatViewModel, id) }
    }

    fun deleteChat(id: String) {
        viewModelScope.launch { deleteChatCoroutine(this@ChatViewModel, id) }
    }

    fun clearCurrentChat() {
        uiState.update { it.copy(currentChatId = null, messages = emptyList(), apiMessages = emptyList()) }
    }

    fun notifyChatsChanged() {
        viewModelScope.launch { loadChatListCoroutine(this@ChatViewModel) }
    }

    /**
     * Returns the current id, or generates one and stores it as current so later calls return the
     * same id.
     */
    fun ensureConversationId(): String =
        uiState.value.currentChatId ?: generateChatId().also { id -> uiState.update { it.copy(currentChatId = id) } }

    /** Saves the chat unless in private mode. */
    fun saveConversation(chatId: String, messages: List<ChatMessage>) {
        if (!uiState.value.isIncognito) viewModelScope.launch { saveChatCoroutine(this@ChatViewModel, messages, chatId) }
    }

    fun showError(message: String, retry: (() -> Unit)? = null) {
        // The stored retry first clears error and errorRetry and then runs retry; a null retry
        // leaves no Retry button.
        uiState.update { it.copy(error = message, errorRetry = retry?.let { r -> { uiState.update { s -> s.copy(error = null, errorRetry = null) }; r() } }) }
    }

    fun setStatus(text: String?) {
        uiState.update { it.copy(status = text) }
    }

    fun setDrawerOpen(open: Boolean) {
        uiState.update { it.copy(isDrawerOpen = open) }
    }

    /** Leaves voice mode and goes back to the text model used before it. */
    fun resetVoiceMode() {
        val model = Models.normalize(secureStore.lastTextModel)
        secureStore.selectedModel = model
        uiState.update { it.copy(selectedModel = model, isVoiceMode = false, status = null) }
    }

    fun toUiMessage(m: ChatMessage) = Companion.toUiMessage(m)

    companion object {
        // Adds one chip per image, numbered from 1: two images give Image 1 and Image 2.
        fun toUiMessage(m: ChatMessage) =
            PlaceholderMessage(m.role, m.content, chips = m.images.indices.map { "Image ${it + 1}" })
    }
}
