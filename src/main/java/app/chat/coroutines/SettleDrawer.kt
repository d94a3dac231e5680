package app.chat.coroutines

import androidx.compose.material3.DrawerState

/**
 * This makes the same call as the closed branch of drawerStateSync.
 */
suspend fun settleDrawer(drawerController: DrawerState) {
    drawerController.close()
}
