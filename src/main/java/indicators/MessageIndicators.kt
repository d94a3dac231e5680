@file:JvmName("MessageIndicators")

package indicators

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle

/** Line height of message text, 20 sp, as a packed TextUnit for Java. */
const val LineHeight = 0x141A00000L

/** An assistant message's text; while the reply is pending it shows dimmed and in italics. */
@Composable
fun ThinkingIndicator(text: String, pending: Boolean, modifier: Modifier?) {
    Text(
        text,
        modifier ?: Modifier,
        color = if (pending) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
        fontStyle = if (pending) FontStyle.Italic else null,
    )
}
