/*
 * Calls b on the given drawer controller and suspends until it returns.
 */
package app.chat.coroutines

import K.E_2
import K.b

suspend fun settleDrawer(drawerController: E_2) {
    drawerController.b()
}
