package app.voice

internal class TtsBootstrap(private val service: VoiceSession) {
	suspend fun run() {
		VoiceLog.info("bootstrap", "installed=" + service.modelManager.isInstalled())
		if (!service.modelManager.isInstalled()) return
		try {
			service.initEngines()
		} catch (error: Exception) {
			VoiceLog.error("bootstrap_failed", error.message ?: "init", error)
			service.events.emit(ErrorState(error.message ?: "Voice models failed"))
		}
	}
}
