package app.layout.placement

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/** The box measure policy as PlaceablesPlacer reads it: [a] is the alignment of its children. */
class q_2(val a: Alignment)

/** The box's place-in-box step (the library's own is private to foundation-layout). */
object n_2 {
    /**
     * Places [placeable] inside a box of [width] x [height] by [alignment], mirrored for a
     * right-to-left [layoutDirection]. A child's own `Modifier.align` lives in internal parent
     * data of [measurable] that no public API reads, so the box alignment applies to every child.
     */
    fun b(
        scope: Placeable.PlacementScope,
        placeable: Placeable,
        measurable: Measurable,
        layoutDirection: LayoutDirection,
        width: Int,
        height: Int,
        alignment: Alignment,
    ) = with(scope) {
        placeable.place(alignment.align(IntSize(placeable.width, placeable.height), IntSize(width, height), layoutDirection))
    }
}
