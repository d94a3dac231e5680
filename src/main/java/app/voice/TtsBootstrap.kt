/*
 * Initializes the voice engines when models are installed, rethrowing cancellation and turning
 * other failures into a logged ErrorState event.
 */
package app.voice

import kotlinx.coroutines.CancellationException

internal class TtsBootstrap(private val service: VoiceSession) {
	suspend fun run() {
		VoiceLog.info("bootstrap", "installed=" + service.modelManager.isInstalled())
		if (!service.modelManager.isInstalled()) return
		try {
			service.initEngines()
		} catch (cancelled: CancellationException) {
			throw cancelled
		} catch (error: Exception) {
			VoiceLog.error("bootstrap_failed", error.message ?: "init", error)
			service.events.emit(ErrorState(error.message ?: "Voice models failed"))
		}
	}
}
