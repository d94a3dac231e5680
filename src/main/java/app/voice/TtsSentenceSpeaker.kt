/*
 * Speaks text sentence by sentence through the session's TTS engine, streaming samples into one
 * shared AudioTrack that is built lazily at the engine's sample rate. Pieces are trimmed and empty
 * ones dropped. The loop stops when sentences run out, when session.active becomes true, or when
 * the listening state is false.
 */
package app.voice

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import app.chat.coroutines.MediaLambda
import com.k2fsa.sherpa.onnx.GenerationConfig
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

internal class TtsSentenceSpeaker(
	private val service: VoiceSession,
	private val text: String,
) {
	fun run() {
		service.active = false
		service.cancelled = true
		val sentencePattern = "(?<=[.!?])\\s+"
		val matcher = Pattern.compile(sentencePattern).matcher(text)
		// Splits after ., ! or ? followed by whitespace, e.g. "Hi. Bye!" becomes "Hi." and "Bye!".
		// Text with no match stays one piece.
		val sentences = if (!matcher.find()) {
			listOf(text.toString())
		} else {
			ArrayList<String>(10).apply {
				var cursor = 0
				do {
					add(text.subSequence(cursor, matcher.start()).toString())
					cursor = matcher.end()
				} while (matcher.find())
				add(text.subSequence(cursor, text.length).toString())
			}
		}.map { it.trim().toString() }
			.filter { it.length > 0 }
			.iterator()
		while (true) {
			if (!sentences.hasNext() || service.active || !(service.listeningState.value as Boolean)) {
				break
			}
			val sentence = sentences.next()
			val engine = service.tts
			if (engine == null) {
				VoiceLog.warn("tts_skip", "engine null")
				// A missing engine skips the sentence but still consumes it.
				continue
			}
			VoiceLog.debug("tts_sentence", VoiceLog.summarize(60, sentence))
			val sampleRate = engine.sampleRate()
			if (service.audioTrack == null) {
				// The buffer is four times the platform minimum for this rate and format.
				val bufferSize = AudioTrack.getMinBufferSize(sampleRate, 4, 4)
				service.audioTrack = AudioTrack.Builder()
					.setAudioAttributes(
						AudioAttributes.Builder()
							.setUsage(2)
							.setContentType(1)
							.build(),
					)
					.setAudioFormat(
						AudioFormat.Builder()
							.setEncoding(4)
							.setSampleRate(sampleRate)
							.setChannelMask(4)
							.build(),
					)
					.setBufferSizeInBytes(bufferSize * 4)
					.setTransferMode(1)
					.build()
				service.audioTrack?.play()
			}
			val cancelled = AtomicBoolean(false)
			// Reset before generating, so the next loop check sees only a stop set during this
			// sentence.
			service.active = false
			engine.generateWithConfigAndCallback(
				sentence,
				GenerationConfig(speed = 1.0f, sid = 0),
				{ samples -> MediaLambda(service, 1, cancelled).invoke(samples) as Int },
			)
		}
		// Clears the flag set at the start of run.
		service.cancelled = false
		VoiceLog.info("tts_done", "cancelled=" + service.active)
	}
}
