/*
 * Shuts down capture: it resets playback state and clears listeningState so CaptureLoop exits. It
 * then cancels the capture job, releases the recorder and wake lock, turns off speakerphone and
 * emits CaptureStopped.
 */
package app.voice

internal class CaptureStop(private val engine: VoiceSession) {
    suspend fun run() {
        engine.active = true
        engine.cancelled = false
        engine.resetPlayback()
        engine.listeningState.value = false

        engine.captureJob?.cancel()

        engine.audioRecord?.stop()
        engine.audioRecord?.release()
        engine.audioRecord = null

        engine.wakeLock?.let { wl -> if (wl.isHeld) wl.release() }
        engine.wakeLock = null

        engine.setSpeakerphone(false)

        VoiceLog.info("stopped", "")
        engine.events.emit(VoiceState.CaptureStopped)
    }
}
