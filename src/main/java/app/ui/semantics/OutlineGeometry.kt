@file:JvmName("OutlineGeometry")

package app.ui.semantics

import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path

// Java forms, for OutlineClip, of the Compose geometry and canvas members that take or are
// value classes (their JVM names are mangled).

fun topLeftRadiusX(roundRect: RoundRect): Float = roundRect.topLeftCornerRadius.x

fun clipPath(canvas: Canvas, path: Path) = canvas.clipPath(path, ClipOp.Intersect)

fun clipRect(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float) =
    canvas.clipRect(left, top, right, bottom, ClipOp.Intersect)
