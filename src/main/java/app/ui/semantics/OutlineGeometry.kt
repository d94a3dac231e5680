@file:JvmName("OutlineGeometry")

package app.ui.semantics

import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2

// Java forms, for OutlineClip, of the Compose geometry and canvas members that take or are
// value classes (their JVM names are mangled). Sizes, offsets and corner radii are the longs
// those classes pack their two floats in (their constructors from a long are internal).

fun width(size: Long): Float = unpackFloat1(size)

fun height(size: Long): Float = unpackFloat2(size)

fun x(offset: Long): Float = unpackFloat1(offset)

fun y(offset: Long): Float = unpackFloat2(offset)

fun cornerX(radius: Long): Float = unpackFloat1(radius)

fun cornerY(radius: Long): Float = unpackFloat2(radius)

fun topLeftRadiusX(roundRect: RoundRect): Float = roundRect.topLeftCornerRadius.x

fun clipPath(canvas: Canvas, path: Path) = canvas.clipPath(path, ClipOp.Intersect)

fun clipRect(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float) =
    canvas.clipRect(left, top, right, bottom, ClipOp.Intersect)
