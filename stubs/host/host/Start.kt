// The app's start on this host (not a test): runs GrokApp and MainActivity under Robolectric with the
// stand-ins (xAI server, S3Proxy, software keystore) and the demo secrets bundle, prints the text
// the screen shows and saves a screenshot to target/screen.png. Run with `mvn -B -q test-compile
// exec:exec@start` (README).
package host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.brirevex.chat.MainActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

@RunWith(BundleTestRunner::class)
@SecretsBundle(SecretsBundle.Kind.DEMO)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // On a device the main looper runs in real time. Here Robolectric's paused looper runs
        // only the tasks due within 500 ms of simulated time, so work posted later has not run
        // when the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val view = activity.window.decorView
        println("The screen shows:")
        (findRoot(view) ?: error("no Compose root")).semanticsOwner.let { owner ->
            owner.getAllSemanticsNodes(true, true).forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  ${it.text}") }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("  [${it.text}]") }
            }
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
    }

    private fun findRoot(v: View): RootForTest? = v as? RootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRoot(g.getChildAt(it)) } }

    companion object {
        private val servers = mutableListOf<AutoCloseable>()

        @BeforeClass @JvmStatic fun startStandIns() {
            servers += XaiServer()
            servers += S3ProxyServer()
            FakeAndroidKeyStore.install()
        }

        @AfterClass @JvmStatic fun stopStandIns() {
            FakeAndroidKeyStore.uninstall()
            servers.forEach { it.close() }
        }

        @JvmStatic fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
