/*
 * Runs voice mode end to end from the signed-in chat screen. It uses in-process S3 and xAI
 * servers, a mic source fed with PCM, and a listener that counts the bytes written to the speaker.
 * Each test signs in with the microphone permission granted or denied, then clicks "Voice" and
 * polls the screen with until for the result. The mic source and speaker listener are attached
 * before any screen exists. tearDown cancels the voice session's scope before removing the
 * listener and closing both servers.
 */
package com.brirevex.chat

import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import app.voice.FedMic
import app.voice.putPack
import app.voice.speech
import host.BundleTestRunner
import host.DemoSecrets
import host.FloatPcmAudioTrack
import host.S3ProxyServer
import host.SecretsBundle
import host.XaiServer
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.cancel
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
    /**
     * JUnit builds a new instance per test, so each test gets fresh servers, a fresh demo bucket
     * and freshly set endpoint properties.
     */
    private val s3 = S3ProxyServer()
    private val xai = XaiServer()
    private val app = ApplicationProvider.getApplicationContext<GrokApp>()
    /**
     * Atomic because the until condition reads this count while audio writes keep adding to it.
     */
    private val speakerBytes = AtomicInteger()
    /**
     * Float writes reach this listener too, through FloatPcmAudioTrack, at four bytes a sample.
     */
    private val speaker = ShadowAudioTrack.OnAudioDataWrittenListener { _, bytes, _ -> speakerBytes.addAndGet(bytes.size) }

    private val mic = FedMic()

    @Before fun setUp() {
        // Set before sign-in so that any recording the screen starts reads what the test feeds.
        ShadowAudioRecord.setSource(mic)
        ShadowAudioTrack.addAudioDataListener(speaker)
    }

    @After fun tearDown() {
        app.voiceSession.scope.cancel()
        ShadowAudioTrack.removeAudioDataListener(speaker)
        xai.close()
        s3.close()
    }

    /**
     * The permission is decided before Voice is clicked; fields 0 and 1 are filled by position as
     * username and password.
     */
    private fun signedIn(granted: Boolean) = Screen().apply {
        if (granted) shadowOf(app).grantPermissions(RECORD_AUDIO) else shadowOf(app).denyPermissions(RECORD_AUDIO)
        type(0, DemoSecrets.USERNAME)
        type(1, DemoSecrets.PASSWORD)
        click("Sign in")
    }

    @Test
    fun grantedVoiceListensSendsTheSpokenTurnToTheVoiceModelAndSpeaksTheReply() {
        // Puts the whole voice pack in the bucket, so Voice can download and install it before it
        // starts listening.
        s3.putPack()
        val screen = signedIn(granted = true)
        screen.click("Voice")
        screen.until(15) { "Listening…" in texts() }
        assertTrue(app.voiceSession.modelManager.isInstalled())

        mic.feed(speech(0.6))
        // Waits for both the request to xAI and audio from the spoken reply, so text and speech
        // are both checked.
        screen.until(15) { xai.requests.isNotEmpty() && speakerBytes.get() > 0 }
        screen.idle()
        val request = xai.requests[0]
        assertEquals("grok-4.20-0309-non-reasoning", request.getString("model"))
        val input = request.getJSONArray("input")
        // The first input item is the Voice system prompt.
        assertTrue(input.getJSONObject(0).getString("content").contains("You are Voice"))
        // The recognised text comes from the audio rather than from a fixed script, so it is read
        // back from the request instead of being predicted.
        val said = input.getJSONObject(input.length() - 1).getString("content")
        // XaiServer answers "Turn N: you sent" with the last user text, so both the user turn and
        // the reply to turn 1 must be on screen.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf(said, "Turn 1: you sent \"$said\".")))

        screen.click("Voice")
        // A second click on Voice stops listening, and the selected chat model ends up as
        // "speedy".
        screen.until(15) { !app.voiceSession.listeningState.value && app.secureStore.selectedModel == "speedy" }
    }

    @Test
    fun aRefusedMicrophoneShowsAnErrorAndDoesNotListen() {
        val screen = signedIn(granted = false)
        screen.click("Voice")
        val activity = shadowOf(screen.activity)
        val asked = activity.lastRequestedPermission
        // The test delivers the denial itself, using the code and permissions of the request that
        // the activity recorded.
        screen.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        screen.idle()
        assertTrue(screen.texts().toString(), "Voice needs the microphone permission" in screen.texts())
        assertFalse(app.voiceSession.listeningState.value)
    }

    @Test
    fun aFailedPackDownloadShowsAnErrorWhoseRetryStartsVoiceAgain() {
        // This pack makes the download fail, so Voice shows Retry and never starts listening.
        s3.putPack(listOf("asr/tokens.txt"))
        val screen = signedIn(granted = true)
        screen.click("Voice")
        screen.until(15) { "Retry" in texts() }
        assertFalse(app.voiceSession.listeningState.value)

        // With the full pack in place, Retry starts Voice again and the error goes away.
        s3.putPack()
        screen.click("Retry")
        screen.until(15) { "Listening…" in texts() && "Retry" !in texts() }
    }
}
