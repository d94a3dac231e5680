package app.voice

import android.media.AudioRecord
import android.media.AudioTrack
import androidx.test.core.app.ApplicationProvider
import com.brirevex.chat.GrokApp
import com.k2fsa.sherpa.onnx.GenerationConfig
import host.BundleTestRunner
import host.DemoSecrets
import host.FakeAndroidKeyStore
import host.FloatPcmAudioTrack
import host.S3ProxyServer
import host.SecretsBundle
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack

/** The voice engine in the booted GrokApp, with the pack in the S3 stand-in and PCM fed to the mic. */
@RunWith(BundleTestRunner::class)
@SecretsBundle(SecretsBundle.Kind.DEMO)
@Config(shadows = [FloatPcmAudioTrack::class])
class VoiceSessionTest {
    private val s3 = S3ProxyServer()
    private val app = ApplicationProvider.getApplicationContext<GrokApp>()
        .apply { secureStore.login(DemoSecrets.USERNAME, DemoSecrets.PASSWORD) }
    private val session = app.voiceSession
    private val events = CopyOnWriteArrayList<ChatRequest>()
    private val speakerBytes = AtomicInteger()
    @Volatile private var onWrite = {}
    private val speaker = ShadowAudioTrack.OnAudioDataWrittenListener { _, bytes, _ -> speakerBytes.addAndGet(bytes.size); onWrite() }

    private val mic = FedMic()

    @Before fun setUp() {
        session.scope.launch(start = CoroutineStart.UNDISPATCHED) { session.events.collect { events += it } }
        ShadowAudioRecord.setSource(mic)
        ShadowAudioTrack.addAudioDataListener(speaker)
    }

    @After fun tearDown() {
        session.scope.cancel()
        ShadowAudioTrack.removeAudioDataListener(speaker)
        s3.close()
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; events=$events" }
            Thread.sleep(5)
        }
    }

    @Test fun startDownloadsThePackListensFinalizesOneTurnAndStopReleasesTheMic() = runBlocking {
        s3.putPack()
        session.start()
        assertEquals(ReadyState, session.modelManager.state.value)
        assertTrue(session.modelManager.isInstalled() && session.listeningState.value)
        await { events.any { it is DownloadStepState } }

        mic.feed(speech(0.6))
        await { events.any { it is UserTurnFinalizedState } }
        val heard = mic.served
        await { mic.served > heard + 32000 } // two more seconds of silence
        assertTrue(events.any { it is UserTranscriptState })
        assertEquals(1, events.count { it is UserTurnFinalizedState })

        val record = session.audioRecord!!
        session.stop()
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.state)
        assertNull(session.audioRecord)
        await { VoiceState.CaptureStopped in events }
    }

    @Test fun aSpokenReplyPlaysBothSentencesAndUserSpeechInterruptsIt() = runBlocking {
        s3.putPack()
        session.start()
        val reply = "Hello there. How are you?"
        session.speak(reply).join()
        val full = listOf("Hello there.", "How are you?").sumOf { sentence ->
            var samples = 0
            session.tts!!.generateWithConfigAndCallback(sentence, GenerationConfig()) { samples += it.size; 1 }
            samples * 4
        }
        assertEquals(full, speakerBytes.get())

        val track = session.audioTrack!!
        speakerBytes.set(0)
        onWrite = { onWrite = {}; mic.feed(speech(0.6)); await { VoiceState.BargeIn in events } }
        session.speak(reply).join()
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.state)
        assertNull(session.audioTrack)
        assertTrue(speakerBytes.get() < full / 2)
    }

    @Test fun anIncompletePackPublishesFailedAndAnErrorEvent() = runBlocking {
        s3.putPack(listOf("asr/tokens.txt"))
        assertTrue(runCatching { session.start() }.isFailure)
        assertTrue(session.modelManager.state.value is FailedState)
        await { events.any { it is ErrorState } }
        assertFalse(session.listeningState.value)
    }

    companion object {
        @BeforeClass @JvmStatic fun installKeystore() = FakeAndroidKeyStore.install()
        @AfterClass @JvmStatic fun uninstallKeystore() = FakeAndroidKeyStore.uninstall()
    }
}
