/*
 * Reads isDrawerOpen from a State and drives the drawer: E_2.a with F_2.Open when it is true, b
 * otherwise.
 */
package app.chat.coroutines

import K.E_2
import K.F_2
import K.a
import K.b
import androidx.compose.runtime.State

suspend fun drawerStateSync(
    drawer: E_2,
    stateHolder: State<*>,
) {
    // This unchecked cast throws ClassCastException if the held value is not a ChatUiState.
    val state = (stateHolder.value as ChatUiState).isDrawerOpen
    if (state) {
        E_2.a(drawer, F_2.Open)
    } else {
        drawer.b()
    }
}
