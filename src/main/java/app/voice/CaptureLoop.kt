/*
 * Reads microphone audio in a suspending loop and turns it into transcript events. Each chunk goes
 * to the voice activity detector. Unless the session's cancelled flag is set, it also goes to a
 * streaming recognizer, which emits partial and final transcripts. The loop runs while the scope
 * is active and listeningState is true, and ends early once audioRecord is null. Speech detected
 * while cancelled is set clears the flag, resets playback and emits BargeIn. Counters feed a log
 * line every 5 seconds and one on exit.
 */
package app.voice

import android.media.AudioRecord
import android.os.SystemClock
import com.k2fsa.sherpa.onnx.OnlineRecognizer
import com.k2fsa.sherpa.onnx.OnlineStream
import com.k2fsa.sherpa.onnx.Vad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class CaptureLoop(private val engine: VoiceSession) {
    suspend fun run(scope: CoroutineScope) {
        val recognizer = engine.recognizer
        val vad = engine.vad
        // Both engines must be loaded before capture; otherwise an error event is emitted and no
        // stream is created.
        if (recognizer == null || vad == null) {
            VoiceLog.error("capture_abort", "recognizer=${recognizer != null} vad=${vad != null}")
            engine.events.emit(ErrorState("Voice engines not loaded"))
            return
        }
        val stream = recognizer.createStream()

        var loops = 0L
        var totalSamples = 0L
        var zeroRead = 0L
        var decodes = 0L
        var lastHeartbeatMs = SystemClock.elapsedRealtime()
        var lastPartial = ""
        var firstAudioLogged = false
        var speechDetected = false

        // 100 ms of audio per read
        val bufferSamples = (engine.sampleRate * 0.1).toInt()
        val shortBuffer = ShortArray(bufferSamples)
        VoiceLog.info("capture_loop", "bufferSamples=$bufferSamples")

        // The stream is released however the loop ends: stopped, cancelled in delay or emit, or
        // failed in the recognizer.
        try {
        while (scope.isActive && engine.listeningState.value) {
            loops++
            val record = engine.audioRecord ?: break
            val n = record.read(shortBuffer, 0, shortBuffer.size)
            if (n <= 0) {
                zeroRead++
                if (zeroRead == 1L || zeroRead % 50L == 0L) {
                    VoiceLog.warn("mic_read", "read=$n zeroReads=$zeroRead")
                }
                // The pause keeps the loop from spinning on empty reads and gives cancellation a
                // suspension point.
                delay(10)
                continue
            }
            if (!firstAudioLogged) {
                VoiceLog.info("mic_audio", "first read=$n samples")
                firstAudioLogged = true
            }
            totalSamples += n

            // Scales signed 16-bit PCM into floats: -32768 becomes -1.0 and 16384 becomes 0.5.
            val samples = FloatArray(n) { i -> shortBuffer[i].toFloat() / 32768.0f }

            vad.acceptWaveform(samples)
            speechDetected = vad.isSpeechDetected()

            // The user started talking while TTS was playing: interrupt playback.
            if (engine.cancelled && speechDetected) {
                VoiceLog.info("barge_in", "user speech during TTS")
                engine.active = true
                engine.cancelled = false
                engine.resetPlayback()
                engine.events.emit(VoiceState.BargeIn)
            }

            // While cancelled is set, chunks reach only the VAD and are never transcribed.
            if (!engine.cancelled) {
                stream.acceptWaveform(samples, sampleRate = engine.sampleRate)

                // Decodes every frame that is ready before reading the result, so the partial
                // reflects all audio fed so far.
                while (recognizer.isReady(stream)) {
                    recognizer.decode(stream)
                    decodes++
                }

                val text = recognizer.getResult(stream).text.trim()
                // Emits a partial only when its text changes.
                if (text.isNotBlank() && text != lastPartial) {
                    VoiceLog.info("stt_partial", VoiceLog.summarize(80, text))
                    engine.events.emit(UserTranscriptState(text))
                    lastPartial = text
                }

                if (recognizer.isEndpoint(stream)) {
                    val finalText = recognizer.getResult(stream).text.trim()
                    VoiceLog.info("stt_endpoint", if (finalText.isBlank()) "empty" else VoiceLog.summarize(80, finalText))
                    if (finalText.isNotBlank()) {
                        engine.events.emit(UserTurnFinalizedState(finalText))
                    }
                    // The reset starts the next utterance fresh, and clearing lastPartial lets
                    // identical text be emitted again.
                    recognizer.reset(stream)
                    lastPartial = ""
                }
            }

            val now = SystemClock.elapsedRealtime()
            if (now - lastHeartbeatMs >= 5_000L) {
                VoiceLog.debug(
                    "capture_heartbeat",
                    "loops=$loops samples=$totalSamples zeroReads=$zeroRead decodes=$decodes vadSpeech=$speechDetected ttsActive=${engine.cancelled} partial=${VoiceLog.summarize(40, lastPartial)}",
                )
                lastHeartbeatMs = now
            }
        }
        } finally {
            VoiceLog.info("capture_exit", "loops=$loops samples=$totalSamples zeroReads=$zeroRead decodes=$decodes")

            stream.release()
        }
    }
}
