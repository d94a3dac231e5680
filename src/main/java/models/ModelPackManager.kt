package models

import app.voice.DownloadingState
import app.voice.ModelDownloadCoroutine
import app.voice.ModelPackState
import app.voice.ValidationResult
import com.brirevex.chat.data.S3Storage
import com.brirevex.chat.data.SecureStore
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import voicedata.VoiceDeps

/**
 * The on-device voice model pack: every object under `voice-models/v2/` in the user's bucket,
 * downloaded into [modelsDir] by [ModelDownloadCoroutine], which publishes the [state].
 */
class ModelPackManager(private val deps: VoiceDeps) {
    @JvmField val store: SecureStore = deps.secureStore
    @JvmField val prefs = deps.prefs
    @JvmField val state = deps.state
    val modelState: StateFlow<ModelPackState> = deps.shared

    fun modelsDir() = File(deps.context.filesDir, PREFIX)

    fun file(name: String) = File(modelsDir(), name)

    /** Checks that every file the engines load is present and not empty. */
    fun validate(): ValidationResult {
        val missing = FILES.filter { file(it).length() == 0L }
        return ValidationResult(if (missing.isEmpty()) "${FILES.size} files" else "missing " + missing.joinToString(), missing.isEmpty())
    }

    fun isInstalled() = prefs.getInt("pack_version", 0) == 2 && validate().ok

    /** Downloads and validates the pack; publishes Ready, or Failed and throws. */
    suspend fun ensureDownloaded() {
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, ModelDownloadCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        const val PREFIX = "voice-models/v2/"

        /** The files the recognizer, the VAD and the TTS load, relative to [modelsDir]. */
        val FILES = listOf(
            "asr/encoder.onnx", "asr/decoder.onnx", "asr/joiner.onnx", "asr/tokens.txt",
            "vad/silero_vad.onnx", "tts/model.onnx", "tts/tokens.txt",
        )

        /** Blocking: copies every object under [PREFIX] into [modelsDir], publishing progress. */
        @JvmStatic
        fun download(m: ModelPackManager) {
            val s3 = S3Storage.client(m.store)
            val bucket = m.store.s3Bucket
            var listing = s3.listObjects(bucket, PREFIX)
            val keys = ArrayList<String>()
            while (true) {
                listing.objectSummaries.mapTo(keys) { it.key }
                if (!listing.isTruncated) break
                listing = s3.listNextBatchOfObjects(listing)
            }
            val objects = keys.filterNot { it.endsWith("/") }
            objects.forEachIndexed { i, key ->
                val name = key.removePrefix(PREFIX)
                m.state.value = DownloadingState(name, i.toFloat() / objects.size)
                val target = m.file(name).apply { parentFile?.mkdirs() }
                s3.getObject(bucket, key).objectContent.use { input -> target.outputStream().use { input.copyTo(it) } }
            }
        }
    }
}
