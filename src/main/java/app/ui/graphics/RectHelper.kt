package app.ui.graphics

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toAndroidRect as toPlatformRect

/** Compose graphics' Rect.toAndroidRect: the platform rect of a Compose [Rect]. */
fun Rect.toAndroidRect(): android.graphics.Rect = toPlatformRect()
