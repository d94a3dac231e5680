/*
 * Wraps Compose padding modifiers so Java can pass dp amounts as floats; each is converted with dp
 * and appended to the given modifier chain.
 */
@file:JvmName("PaddingKt")

package layout

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** foundation-layout padding modifiers for Java, with dp values as plain floats. */
fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

/**
 * Order is start, top, end, bottom; start and end swap in right-to-left layouts.
 */
fun paddingEdges(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
    modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
    modifier.padding(horizontal.dp, vertical.dp)
