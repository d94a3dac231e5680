// Stand-in for sherpa-onnx's streaming recognizer (com.k2fsa.sherpa.onnx, not served on Maven
// Central): only the members the app calls. No model recognises speech here; the text is made from
// the audio itself: each voiced stretch becomes a word whose syllables, taken from the pack's
// tokens file, follow how long and how loud the stretch was. A turn ends after trailing silence.
package com.k2fsa.sherpa.onnx

import java.io.File
import kotlin.math.sqrt

/** RMS level from which a frame counts as voiced (about -34 dBFS). */
internal const val VOICED_RMS = 0.02f

internal fun rms(samples: FloatArray, from: Int, to: Int): Float {
    var sum = 0.0
    for (i in from until to) sum += samples[i] * samples[i]
    return sqrt(sum / (to - from)).toFloat()
}

internal fun requireFiles(vararg paths: String) = paths.forEach { require(File(it).isFile) { "model file missing: $it" } }

data class OnlineTransducerModelConfig(val encoder: String, val decoder: String, val joiner: String)

data class OnlineModelConfig(val transducer: OnlineTransducerModelConfig, val tokens: String)

data class OnlineRecognizerConfig(val modelConfig: OnlineModelConfig, val enableEndpoint: Boolean = true)

class OnlineRecognizerResult(val text: String)

class OnlineStream internal constructor() {
    internal var pending = FloatArray(0)
    internal var rate = 16000
    internal val words = ArrayList<String>()
    internal var voicedFrames = 0
    internal var voicedLevel = 0f
    internal var silentFrames = 0

    fun acceptWaveform(samples: FloatArray, sampleRate: Int) {
        rate = sampleRate
        pending += samples
    }

    fun release() {
        pending = FloatArray(0)
    }
}

class OnlineRecognizer(val config: OnlineRecognizerConfig) {
    private val syllables: List<String>

    init {
        val t = config.modelConfig.transducer
        requireFiles(t.encoder, t.decoder, t.joiner)
        syllables = File(config.modelConfig.tokens).readLines().mapNotNull { it.split(' ').first().ifBlank { null } }
        require(syllables.isNotEmpty()) { "empty tokens file" }
    }

    fun createStream() = OnlineStream()

    fun isReady(s: OnlineStream) = s.pending.size >= s.rate / FRAMES_PER_SECOND

    /** Consumes one 20 ms frame. */
    fun decode(s: OnlineStream) {
        val n = s.rate / FRAMES_PER_SECOND
        val level = rms(s.pending, 0, n)
        s.pending = s.pending.copyOfRange(n, s.pending.size)
        if (level >= VOICED_RMS) {
            s.voicedFrames++
            s.voicedLevel += level
            s.silentFrames = 0
        } else {
            word(s)?.let { s.words += it }
            s.voicedFrames = 0
            s.voicedLevel = 0f
            s.silentFrames++
        }
    }

    fun getResult(s: OnlineStream) = OnlineRecognizerResult((s.words + listOfNotNull(word(s))).joinToString(" "))

    fun isEndpoint(s: OnlineStream) =
        config.enableEndpoint && s.words.isNotEmpty() && s.silentFrames >= TRAILING_SILENCE_FRAMES

    fun reset(s: OnlineStream) {
        s.words.clear()
        s.voicedFrames = 0
        s.voicedLevel = 0f
        s.silentFrames = 0
    }

    /** One syllable per 100 ms of voice; the mean level picks where they start in the tokens. */
    private fun word(s: OnlineStream): String? {
        if (s.voicedFrames < MIN_WORD_FRAMES) return null
        val loudness = (s.voicedLevel / s.voicedFrames * 100).toInt()
        return (0..s.voicedFrames / 5).joinToString("") { syllables[(loudness + it * 7) % syllables.size] }
    }

    private companion object {
        const val FRAMES_PER_SECOND = 50
        const val MIN_WORD_FRAMES = 3
        const val TRAILING_SILENCE_FRAMES = 40 // 0.8 s
    }
}
