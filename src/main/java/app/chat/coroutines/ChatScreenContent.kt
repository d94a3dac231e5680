/*
 * Supplies the composable bodies that SetupScreens receives as plain function objects. Each class
 * captures its arguments in a constructor and delegates invoke to a Kotlin composable lambda cast
 * to its JVM function type, with the Composer and changed flags as trailing arguments. The drawer
 * and screen bodies connect SetupScreens' callbacks to ChatViewModel actions and to drawer
 * coroutines launched in the given scope. SetupScreenLambda lays out the chat column, reads the
 * typed text and attachments from the state it is handed, and clears both after a send.
 */
package app.chat.coroutines

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.brirevex.chat.data.ChatSummary
import com.brirevex.chat.domain.Models
import functions.Callback
import items.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import voice.VoiceRetryAction

// The composable lambdas SetupScreens hands to Compose. Each class takes its arguments from the
// Java caller and runs a composable body in the JVM shape of that lambda.

/** A composable lambda as the JVM function it compiles to (the composer and changed flags last). */
@Suppress("UNCHECKED_CAST")
private fun <T> Any.jvmShape() = this as T

/** authGate's drawer: the chat history sheet (first constructor) or the chat screen (second). */
class AuthDrawerLambda private constructor(body: @Composable () -> Unit) :
    (Composer, Int) -> Unit by body.jvmShape() {
    /**
     * The two constructors differ only in argument order: view model first builds the history
     * sheet, scope first builds the chat screen. state.value is read inside the body, so each new
     * ChatUiState recomposes it.
     */
    constructor(viewModel: ChatViewModel, scope: CoroutineScope, drawer: DrawerState, state: State<ChatUiState>) :
        this({ ChatDrawerSheet(viewModel, scope, drawer, state.value) })
    constructor(scope: CoroutineScope, drawer: DrawerState, viewModel: ChatViewModel, state: State<ChatUiState>) :
        this({ ChatScreen(viewModel, scope, drawer, state.value) })
}

@Composable
private fun ChatDrawerSheet(viewModel: ChatViewModel, scope: CoroutineScope, drawer: DrawerState, state: ChatUiState) {
    ModalDrawerSheet {
        // Starting a new chat clears it and settles the drawer, opening a chat loads it and
        // flushes the drawer, and deleting leaves the drawer alone; changed flags 0 mark no
        // argument as known.
        SetupScreens.suggestionField(
            state.chats,
            state.currentChatId,
            { viewModel.clearCurrentChat(); scope.launch { settleDrawer(drawer) } },
            { id: String -> viewModel.loadChatById(id); scope.launch { flushDrawer(drawer) } },
            { id: String -> viewModel.deleteChat(id) },
            currentComposer, 0,
        )
    }
}

@Composable
private fun ChatScreen(viewModel: ChatViewModel, scope: CoroutineScope, drawer: DrawerState, state: ChatUiState) {
    val ctx = LocalContext.current
    // Menu opens the drawer in scope, New clears the chat without touching the drawer, and the
    // chosen model id goes to selectModel, which normalizes it.
    SetupScreens.setupScreen(
        state,
        { scope.launch { openDrawer(drawer) } },
        { viewModel.clearCurrentChat() },
        {
            // Each message becomes its role, ": " and its text, and messages are joined by a blank
            // line, so two messages give "r1: t1\n\nr2: t2".
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, state.messages.joinToString("\n\n") { it.role + ": " + it.text })
            // A chooser with no title lets the user pick the app that receives the shared text.
            ctx.startActivity(Intent.createChooser(send, null))
        },
        { id: String -> viewModel.selectModel(id) },
        { text: String, attachments: List<Attachment>, model: String -> viewModel.sendMessage(text, attachments, model) },
        VoiceStart(viewModel),
        currentComposer, 0,
    )
}

/** The voice control: starts voice mode, or shows that the microphone was refused. */
private class VoiceStart(private val viewModel: ChatViewModel) : Callback, VoiceRetryAction.Refusal {
    /**
     * The voice button's action toggles: startVoice stops voice mode when it is already on.
     */
    override fun invoke() = viewModel.startVoice()
    /**
     * A refused microphone shows the error with no Retry button, since no retry callback is
     * passed.
     */
    override fun refused() = viewModel.showError("Voice needs the microphone permission")
}

/** setupScreen's Scaffold content: top bar, messages, status, attachments and the input row. */
class SetupScreenLambda private constructor(body: @Composable (PaddingValues) -> Unit) :
    (PaddingValues, Composer, Int) -> Unit by body.jvmShape() {
    /**
     * The padding comes from the Scaffold, and imePadding after it lifts the column above the
     * keyboard so the input row stays visible.
     */
    constructor(
        listState: LazyListState, uiState: ChatUiState, attachments: SnapshotStateList<Attachment>,
        onBack: () -> Unit, onNewChat: () -> Unit, onShare: () -> Unit, onModelSelect: (String) -> Unit,
        toggleLabel: String, attachLauncher: ActivityResultLauncher<String>, hasInput: Boolean,
        contentSlot: (String, List<Attachment>, String) -> Unit, ctx: Context, onVoiceRetry: () -> Unit,
        micPermissionLauncher: ActivityResultLauncher<String>, keyInput: MutableState<String>,
    ) : this({ padding ->
        Column(Modifier.fillMaxSize().padding(padding).imePadding()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onBack) { ChatLambdaCache.menuIcon(currentComposer, 0) }
                Column {
                    // open lives in this Column's composition. The toggle shows the model list in
                    // place, and choosing a model closes it before calling onModelSelect.
                    var open by remember { mutableStateOf(false) }
                    TextButton({ open = !open }) { Text(toggleLabel) }
                    // The models show in place: a popup window keeps the host's main looper busy.
                    if (open) Models.modelsForUi().forEach { id ->
                        show(Models.spec(id).label, { open = false; onModelSelect(id) }, Modifier)
                    }
                }
                // The weighted spacer takes the free width, which pushes Share and New to the
                // row's end.
                Spacer(Modifier.weight(1f))
                TextButton(onShare) { Text("Share") }
                TextButton(onNewChat) { Text("New") }
            }
            // weight(1f) gives the message list all the height left after the top bar, the status
            // lines and the input rows.
            LazyColumn(Modifier.weight(1f).fillMaxWidth(), listState, PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(uiState.messages) { SetupScreens.messageItem(it, currentComposer, 0) }
            }
            // Status and error each show only when non-null. Retry appears only with a retry
            // callback, which after showError first clears the error line.
            uiState.status?.let { SystemLine(it) }
            uiState.error?.let { error ->
                SystemLine(error)
                uiState.errorRetry?.let { retry -> TextButton({ retry() }) { Text("Retry") } }
            }
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                // Chips are labelled by position, so removing Image 1 of three renames the former
                // Image 2 and 3 to Image 1 and 2. removeAt uses the index captured when the chip
                // was composed.
                attachments.forEachIndexed { i, _ ->
                    InputChip(false, { attachments.removeAt(i) }, { Text("Image ${i + 1}") },
                        trailingIcon = { ChatLambdaCache.closeIcon(currentComposer, 0) })
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton({ attachLauncher.launch("image/*") }) { ChatLambdaCache.attachIcon(currentComposer, 0) }
                TextField(keyInput.value, { keyInput.value = it }, Modifier.weight(1f), placeholder = { Text("Message") })
                // Send is enabled only when hasInput is true and the state is not loading.
                TextButton({
                    // toList copies the attachments before clear empties the shared list, so the
                    // send receives the picked images; the field and the list reset right after
                    // the send call.
                    contentSlot(keyInput.value, attachments.toList(), uiState.selectedModel)
                    keyInput.value = ""
                    attachments.clear()
                }, enabled = hasInput && !uiState.isLoading) { Text("Send") }
                // Voice asks for RECORD_AUDIO through the launcher rather than starting voice
                // itself.
                TextButton({ micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO) }) { Text("Voice") }
            }
        }
    })
}

@Composable
private fun SystemLine(text: String) = SetupScreens.systemMessage(text, currentComposer, 0)

/** The chips above a bubble's text, one per entry of [PlaceholderMessage.chips]; kind 0 assistant, 1 user. */
@OptIn(ExperimentalLayoutApi::class)
class MessageBodyLambda private constructor(body: @Composable FlowRowScope.() -> Unit) :
    (FlowRowScope, Composer, Int) -> Unit by body.jvmShape() {
    // kind is ignored; each chip label becomes a SuggestionChip whose click does nothing.
    constructor(message: PlaceholderMessage, @Suppress("UNUSED_PARAMETER") kind: Int) :
        this({ message.chips.forEach { SuggestionChip({}, { Text(it) }) } })
}

/** The chat history: one row per saved chat, the open one highlighted, each with a delete icon. */
class SuggestionLambda(
    private val suggestions: List<ChatSummary>,
    private val query: String?,
    private val onSelect: (String) -> Unit,
    private val onDismiss: (String) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * The row whose id equals query gets surfaceVariant and every other row gets surface; a null
     * title shows as Untitled Chat.
     */
    override fun invoke(scope: LazyListScope) = scope.items(suggestions) { chat ->
        val selected = if (chat.id == query) MaterialTheme.colorScheme.surfaceVariant else MaterialTheme.colorScheme.surface
        Row(
            Modifier.fillMaxWidth().background(selected).clickable { onSelect(chat.id) }.padding(start = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(chat.title ?: "Untitled Chat", Modifier.weight(1f))
            // The delete icon passes the id to onDismiss; tapping elsewhere on the row passes it
            // to onSelect.
            IconButton({ onDismiss(chat.id) }) { ChatLambdaCache.deleteIcon(currentComposer, 0) }
        }
        ChatLambdaCache.spacerContent(this, currentComposer, 0)
    }
}
