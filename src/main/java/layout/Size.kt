/*
 * Exposes Compose size modifiers to Java with dp given as plain floats; the two fill modifiers are
 * built once and shared as static fields.
 */
@file:JvmName("SizeKt")

package layout

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** foundation-layout size modifiers for Java, with dp sizes as plain floats. */
@JvmField
val FillWholeMaxSize: Modifier = Modifier.fillMaxSize()

@JvmField
val FillWholeMaxWidth: Modifier = Modifier.fillMaxWidth()

/**
 * fraction is the share of the available width to take, from 0 to 1; for example 0.5f fills half.
 */
fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

/**
 * Unlike size, height and width start a new chain from Modifier instead of extending a given one.
 */
fun height(height: Float): Modifier = Modifier.height(height.dp)

fun width(width: Float): Modifier = Modifier.width(width.dp)

fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
