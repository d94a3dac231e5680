// Stand-in for sherpa-onnx's voice activity detector (com.k2fsa.sherpa.onnx, not served on Maven
// Central): only the members the app calls. It detects speech by frame energy: a window counts as
// voiced above VOICED_RMS; speech starts after minSpeechDuration of voiced windows and, as a
// hangover, ends only after minSilenceDuration of unvoiced ones.
package com.k2fsa.sherpa.onnx

data class SileroVadModelConfig(
    val model: String,
    val minSilenceDuration: Float = 0.25f,
    val minSpeechDuration: Float = 0.25f,
    val windowSize: Int = 512,
)

data class VadModelConfig(val sileroVadModelConfig: SileroVadModelConfig, val sampleRate: Int = 16000)

class Vad(val config: VadModelConfig) {
    private val c = config.sileroVadModelConfig
    private val windowSeconds = c.windowSize.toFloat() / config.sampleRate
    private var pending = FloatArray(0)
    private var voicedRun = 0
    private var silentRun = 0
    private var speech = false

    init {
        requireFiles(c.model)
    }

    fun acceptWaveform(samples: FloatArray) {
        pending += samples
        var start = 0
        while (pending.size - start >= c.windowSize) {
            if (rms(pending, start, start + c.windowSize) >= VOICED_RMS) {
                voicedRun++
                silentRun = 0
            } else {
                silentRun++
                voicedRun = 0
            }
            if (voicedRun * windowSeconds >= c.minSpeechDuration) speech = true
            if (silentRun * windowSeconds >= c.minSilenceDuration) speech = false
            start += c.windowSize
        }
        pending = pending.copyOfRange(start, pending.size)
    }

    fun isSpeechDetected() = speech
}
