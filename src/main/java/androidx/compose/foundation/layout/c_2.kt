@file:JvmName("c_2")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// foundation-layout's size, width and height modifiers (SizeKt, mangled for Java), dp as plain floats.
fun f(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

fun j(width: Float): Modifier = Modifier.width(width.dp)

fun c(height: Float): Modifier = Modifier.height(height.dp)
