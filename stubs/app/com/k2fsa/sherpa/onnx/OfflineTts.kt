// Stand-in for sherpa-onnx's offline TTS (com.k2fsa.sherpa.onnx, not served on Maven Central): only
// the members the app calls. It synthesises plain tones at its own sample rate: each character
// found in the pack's tokens file is a short tone whose pitch follows the character, anything else
// a short pause. Samples go to the callback piece by piece until it returns 0.
package com.k2fsa.sherpa.onnx

import java.io.File
import kotlin.math.PI
import kotlin.math.sin

data class OfflineTtsVitsModelConfig(val model: String, val tokens: String)

data class OfflineTtsModelConfig(val vits: OfflineTtsVitsModelConfig)

data class OfflineTtsConfig(val model: OfflineTtsModelConfig)

data class GenerationConfig(val speed: Float = 1.0f, val sid: Int = 0)

class OfflineTts(val config: OfflineTtsConfig) {
    private val symbols: Set<String>

    init {
        val vits = config.model.vits
        requireFiles(vits.model)
        symbols = File(vits.tokens).readLines().map { it.split(' ').first() }.toSet()
    }

    fun sampleRate() = 22050

    fun generateWithConfigAndCallback(text: String, config: GenerationConfig, callback: (samples: FloatArray) -> Int) {
        val rate = sampleRate()
        for (ch in text) {
            val voiced = ch.lowercase() in symbols
            val size = ((if (voiced) 0.08f else 0.04f) * rate / config.speed).toInt()
            val hz = 110.0 + ch.code % 32 * 8 + config.sid * 20
            val samples = FloatArray(size) { i -> if (voiced) (0.3 * sin(2 * PI * hz * i / rate)).toFloat() else 0f }
            if (callback(samples) == 0) return
        }
    }
}
