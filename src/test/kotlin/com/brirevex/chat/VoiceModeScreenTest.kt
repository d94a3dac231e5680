package com.brirevex.chat

import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import host.BundleTestRunner
import host.DemoSecrets
import host.FloatPcmAudioTrack
import host.S3ProxyServer
import host.SecretsBundle
import host.XaiServer
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.sin
import kotlinx.coroutines.cancel
import models.ModelPackManager
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack

/** Voice mode from the chat screen's "Voice" control, with the pack in S3 and PCM fed to the mic. */
@RunWith(BundleTestRunner::class)
@SecretsBundle(SecretsBundle.Kind.DEMO)
@Config(shadows = [FloatPcmAudioTrack::class])
class VoiceModeScreenTest : KeystoreTest() {
    private val s3 = S3ProxyServer()
    private val xai = XaiServer()
    private val app = ApplicationProvider.getApplicationContext<GrokApp>()
    private val speakerBytes = AtomicInteger()
    private val speaker = ShadowAudioTrack.OnAudioDataWrittenListener { _, bytes, _ -> speakerBytes.addAndGet(bytes.size) }

    /** The microphone: plays what it is fed, then silence. */
    private val mic = object : ShadowAudioRecord.AudioRecordSource {
        var pcm = ShortArray(0)
        var served = 0

        @Synchronized fun feed(samples: ShortArray) { pcm = samples; served = 0 }

        @Synchronized override fun readInShortArray(buffer: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
            Thread.sleep(1)
            for (i in 0 until size) buffer[offset + i] = pcm.getOrElse(served++) { 0 }
            return size
        }
    }

    @Before fun setUp() {
        ShadowAudioRecord.setSource(mic)
        ShadowAudioTrack.addAudioDataListener(speaker)
    }

    @After fun tearDown() {
        app.voiceSession.scope.cancel()
        ShadowAudioTrack.removeAudioDataListener(speaker)
        xai.close()
        s3.close()
    }

    private fun putPack(names: List<String> = ModelPackManager.FILES) = names.forEach {
        val text = if (it.endsWith(".txt")) ('a'..'z').joinToString("\n") { c -> "$c ${c - 'a'}" } else "model"
        s3.blobStore.putBlob(DemoSecrets.S3_BUCKET, s3.blobStore.blobBuilder(ModelPackManager.PREFIX + it).payload(text).build())
    }

    private fun signedIn(granted: Boolean) = Screen().apply {
        if (granted) shadowOf(app).grantPermissions(RECORD_AUDIO) else shadowOf(app).denyPermissions(RECORD_AUDIO)
        type(0, DemoSecrets.USERNAME)
        type(1, DemoSecrets.PASSWORD)
        click("Sign in")
    }

    private fun Screen.await(condition: Screen.() -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; screen=${texts()}" }
            Thread.sleep(10)
            idle()
        }
    }

    @Test
    fun grantedVoiceListensSendsTheSpokenTurnToTheVoiceModelAndSpeaksTheReply() {
        putPack()
        val screen = signedIn(granted = true)
        screen.click("Voice")
        screen.await { "Listening…" in texts() }
        assertTrue(app.voiceSession.modelManager.isInstalled())

        mic.feed(ShortArray(9600) { (9000 * sin(it * 2 * Math.PI * 220 / 16000)).toInt().toShort() })
        screen.await { xai.requests.isNotEmpty() && speakerBytes.get() > 0 }
        screen.idle()
        val request = xai.requests[0]
        assertEquals("grok-4.20-0309-non-reasoning", request.getString("model"))
        val input = request.getJSONArray("input")
        assertTrue(input.getJSONObject(0).getString("content").contains("You are Voice"))
        val said = input.getJSONObject(input.length() - 1).getString("content")
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf(said, "Turn 1: you sent \"$said\".")))

        screen.click("Voice")
        screen.await { !app.voiceSession.listeningState.value && app.secureStore.selectedModel == "speedy" }
    }

    @Test
    fun aRefusedMicrophoneShowsAnErrorAndDoesNotListen() {
        val screen = signedIn(granted = false)
        screen.click("Voice")
        val activity = shadowOf(screen.activity)
        val asked = activity.lastRequestedPermission
        screen.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        screen.idle()
        assertTrue(screen.texts().toString(), "Voice needs the microphone permission" in screen.texts())
        assertFalse(app.voiceSession.listeningState.value)
    }

    @Test
    fun aFailedPackDownloadShowsAnErrorWhoseRetryStartsVoiceAgain() {
        putPack(listOf("asr/tokens.txt"))
        val screen = signedIn(granted = true)
        screen.click("Voice")
        screen.await { "Retry" in texts() }
        assertFalse(app.voiceSession.listeningState.value)

        putPack()
        screen.click("Retry")
        screen.await { "Listening…" in texts() && "Retry" !in texts() }
    }
}
