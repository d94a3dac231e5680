/*
 * Calls E_2.a with the controller and F_2.Open, and suspends until it returns.
 */
package app.chat.coroutines

import K.E_2
import K.F_2
import K.a

suspend fun openDrawer(drawerController: E_2) {
    E_2.a(drawerController, F_2.Open)
}
