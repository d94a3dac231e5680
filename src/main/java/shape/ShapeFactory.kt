@file:JvmName("ShapeFactory")

package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** RoundedCornerShape with every corner [radius] dp (Java cannot call the Dp overload). */
fun roundedCorner(radius: Float): Shape = RoundedCornerShape(radius.dp)
