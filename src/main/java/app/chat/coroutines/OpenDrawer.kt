package app.chat.coroutines

import androidx.compose.material3.DrawerState

/**
 * This is the same call drawerStateSync makes when isDrawerOpen is true.
 */
suspend fun openDrawer(drawerController: DrawerState) {
    drawerController.open()
}
