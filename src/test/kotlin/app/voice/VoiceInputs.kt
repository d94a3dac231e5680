package app.voice

import host.DemoSecrets
import host.S3ProxyServer
import kotlin.math.sin
import models.ModelPackManager
import org.robolectric.shadows.ShadowAudioRecord

/** Puts the model pack's files (or [names] of them) in the S3 stand-in: token lists as text, models as placeholders. */
fun S3ProxyServer.putPack(names: List<String> = ModelPackManager.FILES) = names.forEach {
    val text = if (it.endsWith(".txt")) ('a'..'z').joinToString("\n") { c -> "$c ${c - 'a'}" } else "model"
    blobStore.putBlob(DemoSecrets.S3_BUCKET, blobStore.blobBuilder(ModelPackManager.PREFIX + it).payload(text).build())
}

/** [seconds] of a loud 220 Hz tone at 16 kHz. */
fun speech(seconds: Double) = ShortArray((seconds * 16000).toInt()) { (9000 * sin(it * 2 * Math.PI * 220 / 16000)).toInt().toShort() }

/** The microphone: plays what it is fed, then silence. */
class FedMic : ShadowAudioRecord.AudioRecordSource {
    var pcm = ShortArray(0)
    var served = 0

    @Synchronized fun feed(samples: ShortArray) { pcm = pcm.copyOfRange(minOf(served, pcm.size), pcm.size) + samples; served = 0 }

    @Synchronized override fun readInShortArray(buffer: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
        Thread.sleep(1)
        for (i in 0 until size) buffer[offset + i] = pcm.getOrElse(served++) { 0 }
        return size
    }
}
