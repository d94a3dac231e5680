package app.common

import app.voice.DownloadStepState
import app.voice.DownloadingState
import app.voice.ErrorState
import app.voice.FailedState
import app.voice.ModelPackState
import app.voice.ReadyState
import app.voice.VoiceLog
import app.voice.VoiceSession
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the voice session's flows. Kind 4 (the only one used) turns model-pack states into
 * session events, and starts the engines once the pack is ready.
 */
class SessionFlowCollector(val kind: Int, private val service: VoiceSession) : FlowCollector<ModelPackState> {
    override suspend fun emit(value: ModelPackState) {
        when (value) {
            is DownloadingState -> service.events.emit(DownloadStepState(value.step))
            is FailedState -> service.events.emit(ErrorState(value.message))
            is ReadyState -> try {
                service.initEngines()
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                VoiceLog.error("engines_failed", error.message ?: "init", error)
                service.events.emit(ErrorState(error.message ?: "Voice models failed"))
            }
        }
    }
}
