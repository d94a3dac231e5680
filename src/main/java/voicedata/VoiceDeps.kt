package voicedata

import android.content.Context
import android.content.SharedPreferences
import app.voice.ModelPackState
import com.brirevex.chat.data.SecureStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** What the voice model-pack manager needs from the app. */
class VoiceDeps(
    val secureStore: SecureStore,
    val context: Context,
    val prefs: SharedPreferences,
    val state: MutableStateFlow<ModelPackState>,
    val shared: StateFlow<ModelPackState>,
)
