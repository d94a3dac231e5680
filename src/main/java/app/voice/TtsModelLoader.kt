/*
 * Forwards each model state update to a SessionFlowCollector bound to the session.
 */
package app.voice

import app.common.SessionFlowCollector

internal class TtsModelLoader(private val service: VoiceSession) {
	suspend fun run() {
		service.modelManager.modelState.collect(SessionFlowCollector(4, service))
	}
}
