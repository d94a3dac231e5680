package voice

/** The microphone permission's result (kind 2): granted starts voice through [onVoiceRetry]. */
class VoiceRetryAction(private val kind: Int, private val onVoiceRetry: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (kind == 2 && granted) onVoiceRetry()
    }
}
