/*
 * Robolectric tests of smaller semantics-layer pieces: OutlineClip's outline and clipping for
 * rectangle, rounded and generic shapes, DensityScope as a changing scale and a coroutine context
 * element, AccessibilityDelegate's list of enabled services, and ActionRunner resuming after
 * suspending actions and passing failures on.
 */
package app.ui.semantics

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Application
import android.graphics.Region
import android.os.Looper
import android.view.accessibility.AccessibilityManager
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.util.packFloats
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SemanticsPiecesTest {
    /**
     * An Android canvas that records clip calls, so a test sees which kind of clip
     * OutlineClip.draw issues.
     */
    private class ClipLog : android.graphics.Canvas() {
        val log = mutableListOf<String>()
        override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, op: Region.Op) = log.add("rect $left $top $right $bottom")
        override fun clipPath(path: android.graphics.Path, op: Region.Op) = log.add("path")
    }

    /**
     * Draws the clip onto a fresh recording canvas through Compose's Canvas wrapper and returns
     * the recorded calls.
     */
    private fun OutlineClip.clips() = ClipLog().also { draw(Canvas(it)) }.log

    @Test
    fun outlineAndClipFollowRectRoundedAndGenericShapes() {
        val clip = OutlineClip()
        // Packs 100 and 50 into one Long, the form a Size value class takes.
        val size = packFloats(100f, 50f)
        val bounds = android.graphics.Rect()
        // Rectangle with clipping on: update returns true, the outline bounds match the rect
        // exactly, and drawing clips by that rect.
        assertEquals(true, clip.update(Outline.Rectangle(Rect(10f, 20f, 110f, 70f)), 1f, true, 0f, size))
        clip.clipOutline!!.getRect(bounds)
        assertEquals(android.graphics.Rect(10, 20, 110, 70), bounds)
        assertEquals(listOf("rect 10.0 20.0 110.0 70.0"), clip.clips())

        // Rounded rect with clipping off and elevation 2: the outline still gets bounds and
        // radius, and drawing issues one path clip instead of a rect clip.
        clip.update(Outline.Rounded(RoundRect(0f, 0f, 100f, 50f, CornerRadius(8f))), 0.5f, false, 2f, size)
        clip.clipOutline!!.getRect(bounds)
        assertEquals(android.graphics.Rect(0, 0, 100, 50), bounds)
        // The radius comes from CornerRadius(8f).
        assertEquals(8f, clip.clipOutline!!.radius)
        assertEquals(listOf("path"), clip.clips())

        val triangle = Path().apply { moveTo(0f, 0f); lineTo(10f, 0f); lineTo(0f, 10f); close() }
        val generic = Outline.Generic(triangle)
        assertEquals(true, clip.update(generic, 1f, true, 0f, size))
        // For a generic path the clip outline is the very outline object.
        assertSame(clip.outline, clip.clipOutline)
        assertEquals(listOf("path"), clip.clips())
        // the same shape without clip or elevation: unchanged, but no outline
        assertEquals(false, clip.update(generic, 1f, false, 0f, size))
        assertNull(clip.clipOutline)
    }

    @Test
    fun densityScopeReadsItsScaleEachCallAndIsAContextElement() {
        val scope = DensityScope()
        // A new scope starts at scale 1.
        assertEquals(1f, scope.scaleFactor)
        // scaleFactor reads the density state on each call, so setting it changes the scale
        // without a new scope.
        scope.density.floatValue = 0.5f
        assertEquals(0.5f, scope.scaleFactor)
        val context = CoroutineName("c") + scope
        // Added to a context, the scope is found under the MotionDurationScale key and removed by
        // it.
        assertSame(scope, context[MotionDurationScale])
        assertNull(context.minusKey(MotionDurationScale)[MotionDurationScale])
        // Folding the scope alone yields just itself, a single context element.
        assertEquals(listOf(scope), (scope as CoroutineContext).fold(emptyList<Any>()) { list, element -> list + element })
    }

    @Test
    fun accessibilityStateListenerKeepsTheEnabledServicesCurrent() {
        val manager = ApplicationProvider.getApplicationContext<Application>().getSystemService(AccessibilityManager::class.java)
        val service = AccessibilityServiceInfo()
        shadowOf(manager).setEnabledAccessibilityServiceList(listOf(service))
        // Created while accessibility is off, so the list starts empty although a service is
        // registered.
        val delegate = AccessibilityDelegate(manager)
        assertEquals(emptyList<Any>(), delegate.enabledServices)
        shadowOf(manager).setEnabled(true)
        // The enabled change reaches the delegate only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf(service), delegate.enabledServices)
        shadowOf(manager).setEnabled(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(emptyList<Any>(), delegate.enabledServices)
    }

    @Test
    fun actionRunnerResumesAfterTheActionSuspendsAndPassesFailuresOn() = runBlocking {
        val seen = mutableListOf<Any?>()
        val action: suspend (Any?) -> Unit = { yield(); seen += it }
        // The runner gets the continuation; since the action yields, the call suspends and is
        // resumed later with Unit as its result.
        assertEquals(Unit, suspendCoroutineUninterceptedOrReturn<Any?> { ActionRunner.runAction(action, "a", it) })
        assertEquals(Unit, suspendCoroutineUninterceptedOrReturn<Any?> { ActionRunner.runSecondaryAction(action, "b", it) })
        assertEquals(listOf("a", "b"), seen)
        val failing: suspend (Any?) -> Unit = { yield(); error("failed") }
        // The error raised after the yield reaches the caller through the continuation as the
        // thrown exception.
        assertThrows(IllegalStateException::class.java) {
            runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { ActionRunner.runSecondaryAction(failing, null, it) } }
        }
        // Makes runBlocking's result Unit, so the test method returns nothing, as JUnit requires.
        Unit
    }
}
