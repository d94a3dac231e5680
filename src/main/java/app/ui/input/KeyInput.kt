package app.ui.input

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

// The Compose key-input members the key handler calls: Key constants, Key equality, KeyEvent.key and KeyEvent.type.

/** The [Key] constants the focus keys are matched against. */
object KeyCodes {
    val tab = Key.Tab
    val directionRight = Key.DirectionRight
    val directionLeft = Key.DirectionLeft
    val directionUp = Key.DirectionUp
    val directionDown = Key.DirectionDown
    val directionCenter = Key.DirectionCenter
    val pageUp = Key.PageUp
    val pageDown = Key.PageDown
    val enter = Key.Enter
    val numPadEnter = Key.NumPadEnter
    val back = Key.Back
    val escape = Key.Escape

    fun matches(key: Key, other: Key): Boolean = key == other
}

/** The Compose [Key] of this platform event. */
fun android.view.KeyEvent.keyValue(): Key = KeyEvent(this).key

/** The Compose [KeyEventType] of this platform event as its number: 0 unknown, 1 up, 2 down. */
fun android.view.KeyEvent.eventType(): Int = when (KeyEvent(this).type) {
    KeyEventType.KeyDown -> 2
    KeyEventType.KeyUp -> 1
    else -> 0
}
