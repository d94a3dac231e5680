/*
 * Robolectric tests of the Compose host view and helpers around it: which accessibility page and
 * progress actions a semantics node gets, how ViewCallbacks handles keys, threads and text input,
 * and where PlaceablesPlacer puts children. Each test builds a real ComponentActivity, places a
 * ComposeHostView before a focusable plain view, and idles the main looper so composition, layout
 * and posted work have run before asserting.
 */
package app.ui.semantics

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.pageDown
import androidx.compose.ui.semantics.pageLeft
import androidx.compose.ui.semantics.pageRight
import androidx.compose.ui.semantics.pageUp
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.layout.placement.PlaceablesPlacer
import app.layout.placement.q_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import kotlin.jvm.internal.Ref.IntRef

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposeHostViewTest {
    /**
     * Advances the paused main looper by 100 ms, running the composition, layout and posted tasks
     * queued so far.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * A focusable view after the host in the same LinearLayout, giving Tab a target outside
     * Compose; each host call replaces it.
     */
    private lateinit var outside: View

    /**
     * Builds an activity, sets a LinearLayout of the host then outside as its content, and idles
     * so the content is composed before the caller inspects it.
     */
    private fun host(content: @Composable () -> Unit): ComposeHostView {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        outside = View(activity).apply { isFocusable = true }
        return ComposeHostView(activity, content).also {
            activity.setContentView(LinearLayout(activity).apply { addView(it); addView(outside) })
            idle()
        }
    }

    @Test
    fun pageAndProgressActionsAreAddedForEnabledNodesOnly() {
        val view = host {
            // Enabled node with all four page actions and setProgress.
            Box(Modifier.size(10.dp).semantics { testTag = "on"; pageUp { true }; pageDown { true }; pageLeft { true }; pageRight { true }; setProgress { true } })
            // Disabled node with page up and setProgress, expected to gain no actions at all.
            Box(Modifier.size(10.dp).semantics { testTag = "off"; disabled(); pageUp { true }; setProgress { true } })
        }
        // The host's first child is the Compose root; unmerged, each Box stays its own semantics
        // node.
        val nodes = (view.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        // Builds a fresh node info for the node with this test tag, lets both helpers add actions,
        // and returns the action ids in the order added.
        fun actionIds(tag: String) = AccessibilityNodeInfoCompat.obtain().also { info ->
            val node = nodes.single { it.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.TestTag) { null } == tag }
            SemanticsPageActions.addPageActions(info, node)
            SemanticsProgressActions.addSetProgressAction(info, node)
        }.actionList.map { it.id }
        // Order is checked: up, down, left, right, then set progress.
        assertEquals(
            listOf(android.R.id.accessibilityActionPageUp, android.R.id.accessibilityActionPageDown, android.R.id.accessibilityActionPageLeft,
                android.R.id.accessibilityActionPageRight, android.R.id.accessibilityActionSetProgress),
            actionIds("on"),
        )
        assertEquals(emptyList<Int>(), actionIds("off"))
    }

    @Test
    fun viewCallbacksMoveFocusByKeyRunOnTheViewThreadAndOpenInputSessions() {
        val focused = mutableListOf<Int>()
        val view = host {
            Column {
                Box(Modifier.size(10.dp).onFocusChanged { if (it.isFocused) focused += 1 }.focusable())
                Box(Modifier.size(10.dp).onFocusChanged { if (it.isFocused) focused += 2 }.focusable())
            }
        }
        // ViewCallbacks kind 0 is the key handler: true for key-down Tab and arrows, false for
        // key-up or other keys, as asserted below.
        val keys = ViewCallbacks(view, 0)
        fun key(action: Int, code: Int) = keys(ComposeKeyEvent(KeyEvent(action, code)))
        // Tab focuses the first box and DPAD_DOWN the second; the focus callbacks have recorded 1
        // then 2 once the looper has run.
        assertEquals(true, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB))
        assertEquals(true, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        idle()
        assertEquals(listOf(1, 2), focused)
        assertEquals(false, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_TAB))
        assertEquals(false, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
        // with nothing inside to take focus, Tab leaves the focused view for the next view outside
        val empty = host { Box(Modifier.size(10.dp)) }
        // The host must itself be focusable and focused for Tab to start from it.
        empty.isFocusable = true
        empty.requestFocus()
        assertEquals(true, ViewCallbacks(empty, 0)(ComposeKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB))))
        assertTrue(outside.isFocused)

        val ran = mutableListOf<String>()
        // Kind 1 runs a block; on the main thread it runs at once.
        ViewCallbacks(view, 1)({ ran += "now" })
        // From another thread the block is posted, so it has not run when join returns.
        Thread { ViewCallbacks(view, 1)({ ran += "posted" }) }.apply { start(); join() }
        assertEquals(listOf("now"), ran)
        // Idling the looper runs the posted block after the direct one.
        idle()
        assertEquals(listOf("now", "posted"), ran)

        // Kind 2 opens a text-input session for a coroutine scope, and the session is bound to the
        // host view.
        val session = ViewCallbacks(view, 2)(CoroutineScope(Dispatchers.Unconfined)) as ViewTextInputSession
        assertSame(view, session.view)
    }

    @Test
    fun placeablesPlacerPlacesChildrenByTheBoxAlignment() {
        val placed = mutableListOf<String>()
        host {
            Layout({ repeat(2) { Box(Modifier.onPlaced { placed += it.positionInParent().toString() }) } }) { measurables, _ ->
                val placeables = measurables.mapIndexed { i, m -> m.measure(Constraints.fixed(10 * (i + 1), 10)) }.toTypedArray()
                val scope = this
                layout(100, 50) {
                    // Places both children in a 100x50 area with BottomEnd; width and height go in
                    // as IntRefs.
                    PlaceablesPlacer(placeables, measurables, scope, IntRef().apply { element = 100 }, IntRef().apply { element = 50 }, q_2(Alignment.BottomEnd))(this)
                }
            }
        }
        // BottomEnd puts each right edge at 100 and bottom at 50: x is 100-10=90 and 100-20=80, y
        // is 50-10=40.
        assertEquals(listOf("Offset(90.0, 40.0)", "Offset(80.0, 40.0)"), placed)
    }
}
