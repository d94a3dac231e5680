package app.chat.coroutines

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.State

suspend fun drawerStateSync(
    drawer: DrawerState,
    stateHolder: State<*>,
) {
    // This cast throws if the holder's value is not a ChatUiState.
    val state = (stateHolder.value as ChatUiState).isDrawerOpen
    if (state) {
        drawer.open()
    } else {
        drawer.close()
    }
}
