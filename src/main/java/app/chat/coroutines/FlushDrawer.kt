package app.chat.coroutines

import androidx.compose.material3.DrawerState

/**
 * The body matches settleDrawer and the closed branch of drawerStateSync.
 */
suspend fun flushDrawer(drawerController: DrawerState) {
    drawerController.close()
}
