package app.voice

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.os.PowerManager
import com.k2fsa.sherpa.onnx.OfflineTts
import com.k2fsa.sherpa.onnx.OfflineTtsConfig
import com.k2fsa.sherpa.onnx.OfflineTtsModelConfig
import com.k2fsa.sherpa.onnx.OfflineTtsVitsModelConfig
import com.k2fsa.sherpa.onnx.OnlineModelConfig
import com.k2fsa.sherpa.onnx.OnlineRecognizer
import com.k2fsa.sherpa.onnx.OnlineRecognizerConfig
import com.k2fsa.sherpa.onnx.OnlineTransducerModelConfig
import com.k2fsa.sherpa.onnx.SileroVadModelConfig
import com.k2fsa.sherpa.onnx.Vad
import com.k2fsa.sherpa.onnx.VadModelConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import models.ModelPackManager
import voicedata.VoiceDeps

/**
 * The voice engine: the model pack, the on-device recognizer, VAD and TTS, the microphone capture
 * loop and the reply speaker. Its [events] report transcripts, finalized turns, barge-ins,
 * download steps, errors and the stop.
 */
class VoiceSession(private val app: Context, deps: VoiceDeps) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val modelManager = ModelPackManager(deps)
    val events = MutableSharedFlow<ChatRequest>(extraBufferCapacity = 64)
    val sampleRate = 16000
    val listeningState = MutableStateFlow(false)

    @Volatile var recognizer: OnlineRecognizer? = null
    @Volatile var vad: Vad? = null
    @Volatile var tts: OfflineTts? = null
    @Volatile var audioRecord: AudioRecord? = null
    @JvmField @Volatile var audioTrack: AudioTrack? = null
    @Volatile var captureJob: Job? = null
    @Volatile var wakeLock: PowerManager.WakeLock? = null

    /** True while a reply is playing. */
    @Volatile var cancelled = false

    /** Set to stop or interrupt the reply being spoken. */
    @JvmField @Volatile var active = false

    private val engineLock = Mutex()

    /** Loads the engines if the pack is installed, then follows the pack's state; never returns. */
    suspend fun initTtsEngine() {
        TtsBootstrap(this).run()
        TtsModelLoader(this).run()
    }

    /** Downloads the model pack if needed, loads the engines and starts listening. */
    suspend fun start() {
        ensureModelPack()
        initEngines()
        startListening()
    }

    suspend fun stop() = CaptureStop(this).run()

    /** Speaks [text] sentence by sentence off the main thread, while listening. */
    fun speak(text: String): Job = scope.launch(Dispatchers.IO) { TtsSentenceSpeaker(this@VoiceSession, text).run() }

    /** Drops what is queued for playback; the next reply builds a new track. */
    fun resetPlayback() {
        val track = audioTrack ?: return
        audioTrack = null
        track.pause()
        track.flush()
        track.release()
    }

    fun setSpeakerphone(on: Boolean) {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.mode = if (on) AudioManager.MODE_IN_COMMUNICATION else AudioManager.MODE_NORMAL
        audio.isSpeakerphoneOn = on
    }

    suspend fun ensureModelPack() {
        if (!modelManager.isInstalled()) modelManager.ensureDownloaded()
    }

    /** Builds the recognizer, the VAD and the TTS from the downloaded pack, once. */
    suspend fun initEngines() = engineLock.withLock {
        if (recognizer != null && vad != null && tts != null) return@withLock
        withContext(Dispatchers.IO) {
            fun path(name: String) = modelManager.file(name).path
            val transducer = OnlineTransducerModelConfig(path("asr/encoder.onnx"), path("asr/decoder.onnx"), path("asr/joiner.onnx"))
            recognizer = OnlineRecognizer(OnlineRecognizerConfig(OnlineModelConfig(transducer, path("asr/tokens.txt"))))
            vad = Vad(VadModelConfig(SileroVadModelConfig(path("vad/silero_vad.onnx")), sampleRate))
            tts = OfflineTts(OfflineTtsConfig(OfflineTtsModelConfig(OfflineTtsVitsModelConfig(path("tts/model.onnx"), path("tts/tokens.txt")))))
            VoiceLog.info("engines_ready", "sampleRate=$sampleRate")
        }
    }

    /** Opens the microphone, holds a wake lock, turns the speaker on and runs the capture loop. */
    suspend fun startListening() {
        val minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val record = AudioRecord(
            MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, maxOf(minBuffer, sampleRate / 5),
        )
        record.startRecording()
        audioRecord = record
        val power = app.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "chat:voice").apply { acquire(60 * 60 * 1000L) }
        setSpeakerphone(true)
        active = false
        listeningState.value = true
        captureJob = scope.launch(Dispatchers.IO) { CaptureLoop(this@VoiceSession).run(this) }
    }
}
