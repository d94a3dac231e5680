/*
 * Placement lambda: for each placeable it calls n_2.b with the scope, the layout direction and
 * layoutState.a. It also passes totalWidth and totalHeight, read from their IntRefs at placement
 * time.
 */
package app.layout.placement

import kotlin.jvm.internal.Ref.IntRef
import app.layout.placement.n_2
import app.layout.placement.q_2
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

class PlaceablesPlacer(
    private val placeables: Array<Placeable>,
    private val placeableInfos: List<Measurable>,
    private val measureScope: MeasureScope,
    private val totalWidth: IntRef,
    private val totalHeight: IntRef,
    private val layoutState: q_2,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // The index i pairs each placeable with placeableInfos[i], so a shorter placeableInfos
        // list throws IndexOutOfBoundsException.
        var i = 0
        for (placeable in placeables) {
            n_2.b(
                scope,
                placeable,
                placeableInfos[i],
                measureScope.layoutDirection,
                totalWidth.element,
                totalHeight.element,
                layoutState.a,
            )
            i++
        }
    }
}
