/*
 * Three two-argument suspend function objects that hold an effect's inputs and ignore the
 * coroutine scope. One reports the drawer's open state to the view model; the other two hand off
 * to drawerStateSync and scrollToLastChat.
 */
package app.chat.coroutines

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.State
import functions.SuspendFunction2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The effect blocks SetupScreens launches. Each takes a trailing continuation, unused.

/** Tells the view model whether the drawer is open after the user moved it. */
class AuthDrawerEffect(
    private val drawer: DrawerState,
    private val viewModel: ChatViewModel,
    private val state: State<ChatUiState>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : SuspendFunction2<CoroutineScope, Unit> {
    override suspend fun invoke(scope: CoroutineScope) {
        // setDrawerOpen runs only when the state and the drawer disagree, so an effect run after
        // the state already matches changes nothing.
        if (state.value.isDrawerOpen != drawer.isOpen) viewModel.setDrawerOpen(drawer.isOpen)
    }
}

class DrawerStateSync(
    private val drawer: DrawerState,
    private val state: State<ChatUiState>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : SuspendFunction2<CoroutineScope, Unit> {
    override suspend fun invoke(scope: CoroutineScope) = drawerStateSync(drawer, state)
}

class ScrollToLastChat(
    private val uiState: ChatUiState,
    private val listState: LazyListState,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : SuspendFunction2<CoroutineScope, Unit> {
    /**
     * uiState is the value captured at construction, not a live State.
     */
    override suspend fun invoke(scope: CoroutineScope) = scrollToLastChat(uiState, listState)
}
