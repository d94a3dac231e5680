package voice

/**
 * The microphone permission's result (kind 2): granted starts voice through [onVoiceRetry];
 * refused tells the user, when [onVoiceRetry] is a [Refusal].
 */
class VoiceRetryAction(private val kind: Int, private val onVoiceRetry: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (kind != 2) return
        if (granted) onVoiceRetry() else (onVoiceRetry as? Refusal)?.refused()
    }

    /** A voice start that can also show that the microphone permission was refused. */
    interface Refusal {
        fun refused()
    }
}
