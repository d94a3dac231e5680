/*
 * Gives Java callable names for material3's Icon in its vector and painter forms, each passing
 * every argument straight through. Left out, the modifier defaults to the empty one and the tint
 * to the current content colour.
 */
@file:JvmName("IconComposables")

package material

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

/** material3 Icon (vector and painter forms) under names Java can call (the real ones are mangled). */
@Composable
@JvmName("icon")
fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    Icon(imageVector, contentDescription, modifier, tint)

/**
 * Same as icon, but draws a Painter, such as one from painterResource, instead of an ImageVector.
 */
@Composable
@JvmName("painterIcon")
fun painterIcon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    Icon(painter, contentDescription, modifier, tint)
