package app.chat.coroutines

import K.E_2
import K.F_2
import K.a
import K.b
import N.d0_2

suspend fun drawerStateSync(
    drawer: E_2,
    stateHolder: d0_2,
) {
    // This cast throws if the holder's value is not a ChatUiState.
    val state = (stateHolder.value as ChatUiState).isDrawerOpen
    if (state) {
        E_2.a(drawer, F_2.Open)
    } else {
        drawer.b()
    }
}
