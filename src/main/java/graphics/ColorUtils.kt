@file:JvmName("ColorUtils")

package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** Color operations for Java, which sees a Color as its packed Long value. */
fun copy(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

fun solidColor(color: Long): SolidColor = SolidColor(Color(color.toULong()))
