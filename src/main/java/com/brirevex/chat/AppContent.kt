/*
 * Builds the activity's root UI: it gets or creates the chat view model from the hosting context's
 * store, then shows the sign-in gate inside the app theme.
 */
package com.brirevex.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.chat.coroutines.ChatViewModel
import app.chat.coroutines.SetupScreens
import theme.Theme

/** The activity's content: the chat view model, in the app theme, through the sign-in gate. */
@Composable
fun AppContent(app: GrokApp) {
    // The cast requires a context that owns a ViewModelStore, such as an activity; any other
    // context throws ClassCastException.
    val owner = LocalContext.current as ViewModelStoreOwner
    // Keyed on owner, so the lookup reruns only when the store owner changes.
    val viewModel = remember(owner) {
        ViewModelProvider(owner, viewModelFactory { initializer { ChatViewModel(app) } })[ChatViewModel::class.java]
    }
    Theme { SetupScreens.authGate(viewModel, currentComposer, 0) }
}
