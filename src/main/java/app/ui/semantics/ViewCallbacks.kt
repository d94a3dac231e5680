/*
 * Bridges a Compose host view to platform callbacks through one function object whose kind picks
 * the job: handling a key event, running an action on the view's handler thread, or building a
 * text input session for a coroutine scope. A key first tries to move focus inside the
 * composition. If that fails for either tab move, FocusFinder searches the root view for a target
 * outside this view. If no target takes focus, focus is cleared and the move is retried so it
 * wraps around.
 */
package app.ui.semantics

import android.os.Looper
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import app.ui.focus.FocusMove
import app.ui.focus.requestFocusInDirection
import app.ui.focus.toViewFocusDirection
import app.ui.graphics.toAndroidRect
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent
import app.ui.input.KeyCodes
import app.ui.input.eventType
import app.ui.input.keyValue
import app.ui.platform.PostedAction
import app.util.Compare
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

class ViewCallbacks(val view: ComposeHostView, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
	override fun invoke(value: Any?): Any? = when (kind) {
		0 -> handleKey((value as ComposeKeyEvent).nativeKeyEvent)
		1 -> {
			val fn = value as () -> Unit
			// With a null handler, fn runs inline only on a thread that has no looper; on any
			// other thread the null-safe post does nothing.
			if (view.handler?.looper == Looper.myLooper()) {
				fn()
			} else {
				view.handler?.post(PostedAction(fn, 1))
			}
			Unit
		}
		else -> ViewTextInputSession(view, view.textInputService, value as CoroutineScope)
	}

	private fun handleKey(keyEvent: android.view.KeyEvent): Boolean {
		val key = keyEvent.keyValue()
		val direction = when {
			KeyCodes.matches(key, KeyCodes.tab) -> if (keyEvent.isShiftPressed) {
				FocusMove(2)
			} else {
				FocusMove(1)
			}
			KeyCodes.matches(key, KeyCodes.directionRight) -> FocusMove(4)
			KeyCodes.matches(key, KeyCodes.directionLeft) -> FocusMove(3)
			KeyCodes.matches(key, KeyCodes.directionUp) || KeyCodes.matches(key, KeyCodes.pageUp) -> FocusMove(5)
			KeyCodes.matches(key, KeyCodes.directionDown) || KeyCodes.matches(key, KeyCodes.pageDown) -> FocusMove(6)
			KeyCodes.matches(key, KeyCodes.directionCenter) || KeyCodes.matches(key, KeyCodes.enter) || KeyCodes.matches(key, KeyCodes.numPadEnter) -> FocusMove(7)
			KeyCodes.matches(key, KeyCodes.back) || KeyCodes.matches(key, KeyCodes.escape) -> FocusMove(8)
			else -> null
		}
		// Keys that map to no move, and events whose type is not 2, are left unconsumed.
		if (direction == null) return false
		if (!Compare.sameInt(keyEvent.eventType(), 2)) return false
		// Captured before any move, so the platform request below uses the rect of the item that
		// held focus when the key arrived.
		val focusRect = view.fetchFocusRect()
		val focusManager = view.focusOwner
		val event = FocusMoveCallback(direction, 1)
		// A move inside the composition consumes the key.
		val moved = event(focusManager)
		if (moved) return true
		// Only the two tab moves may leave the composition; any other move that failed returns
		// false here.
		if (!FocusMove.same(direction.value, 1) && !FocusMove.same(direction.value, 2)) {
			return false
		}
		val dir = toViewFocusDirection(direction.value) ?: throw IllegalStateException("Invalid focus direction")
		val vfDirection = dir.toInt()
		val reorderRect = focusRect?.toAndroidRect() ?: throw IllegalStateException("Invalid rect")
		// Walk the view hierarchy until a focus target outside this view is found
		var findNextFocus: View? = view
		outer@ do {
			if (findNextFocus == null) break
			// Each step searches onward from the last view found. A hit inside this view restarts
			// the search from that hit. A null result, or a hit on this view itself, ends the
			// search with no target. Any other view ends it with that view as the target.
			findNextFocus = FocusFinder.getInstance().findNextFocus(view.rootView as ViewGroup, findNextFocus, vfDirection)
			if (findNextFocus == null) continue
			if (findNextFocus == view) break
			var parent = findNextFocus.parent
			while (parent != null) {
				if (parent === view) continue@outer
				parent = parent.parent
			}
			break
		} while (true)
		if (findNextFocus == view) findNextFocus = null
		if (findNextFocus != null && requestFocusInDirection(findNextFocus, vfDirection, reorderRect)) return true
		view.focusOwner.clearFocus(false)
		// Retries from no focus, so the move wraps around.
		val moved2 = FocusMoveCallback(direction, 0)(view.focusOwner)
		return moved2
	}
}
