package app.ui.focus

import android.view.View

/** A focus move: 1 Next, 2 Previous, 3 Left, 4 Right, 5 Up, 6 Down, 7 Enter, 8 Exit. */
@JvmInline
value class FocusMove(val value: Int) {
    companion object {
        fun same(a: Int, b: Int): Boolean = a == b
    }
}

/** The platform View.FOCUS_* direction of a focus move, or null for Enter and Exit. */
fun toViewFocusDirection(direction: Int): Int? = when (direction) {
    1 -> View.FOCUS_FORWARD
    2 -> View.FOCUS_BACKWARD
    3 -> View.FOCUS_LEFT
    4 -> View.FOCUS_RIGHT
    5 -> View.FOCUS_UP
    6 -> View.FOCUS_DOWN
    else -> null
}

/** Asks [view] to take focus coming from [direction], with [rect] as the previously focused area. */
fun requestFocusInDirection(view: View, direction: Int, rect: android.graphics.Rect): Boolean =
    view.requestFocus(direction, rect)
