package app.ui.semantics

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.platform.PlatformTextInputSessionScope
import androidx.compose.ui.text.InternalTextApi
import androidx.compose.ui.text.input.TextInputService
import app.ui.focus.FocusMove
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

/**
 * The Compose host view that ViewCallbacks works on: it shows [content] and hands out that
 * composition's focus manager and text input service.
 */
class ComposeHostView(context: Context, private val content: @Composable () -> Unit) : AbstractComposeView(context) {
    lateinit var focusOwner: FocusManager
        private set
    var textInputService: TextInputService? = null
        private set

    @Composable
    override fun Content() {
        focusOwner = LocalFocusManager.current
        textInputService = LocalTextInputService.current
        content()
    }

    /** The focused area, in this view's coordinates: its own bounds while it holds focus. */
    fun fetchFocusRect(): Rect? = if (hasFocus()) Rect(0f, 0f, width.toFloat(), height.toFloat()) else null
}

/**
 * Moves focus in [direction] within the composition (both kinds, first try and retry, alike).
 * The public focus manager wraps Next and Previous around inside the composition, so those leave
 * the host view only when nothing inside it can take focus.
 */
class FocusMoveCallback(private val direction: FocusMove, kind: Int) : (FocusManager) -> Boolean {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(focusManager: FocusManager): Boolean = focusManager.moveFocus(
        when (direction.value) {
            1 -> FocusDirection.Next
            2 -> FocusDirection.Previous
            3 -> FocusDirection.Left
            4 -> FocusDirection.Right
            5 -> FocusDirection.Up
            6 -> FocusDirection.Down
            7 -> FocusDirection.Enter
            else -> FocusDirection.Exit
        },
    )
}

/** A text input session on [view]: the platform input runs from start until the session is cancelled. */
class ViewTextInputSession(
    override val view: View,
    private val textInputService: TextInputService?,
    scope: CoroutineScope,
) : PlatformTextInputSessionScope, CoroutineScope by scope {
    @OptIn(InternalTextApi::class)
    override suspend fun startInputMethod(request: PlatformTextInputMethodRequest): Nothing {
        textInputService?.startInput()
        try {
            awaitCancellation()
        } finally {
            textInputService?.stopInput()
        }
    }
}
