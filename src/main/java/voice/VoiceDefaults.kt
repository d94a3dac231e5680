package voice

import app.voice.ModelPackState
import app.voice.NotInstalledState

object VoiceDefaults {
    /** Typed as the base state so that `MutableStateFlow(initialState)` can hold any state. */
    val initialState: ModelPackState = NotInstalledState
}
