package app.layout.placement

import c3.v_2
import app.layout.placement.n_2
import app.layout.placement.q_2
import w0.I
import w0.L_2
import w0.Placeable
import w0.U_2

class PlaceablesPlacer(
    private val placeables: Array<Placeable>,
    private val placeableInfos: List<I>,
    private val measureScope: L_2,
    private val totalWidth: v_2,
    private val totalHeight: v_2,
    private val layoutState: q_2,
) : (U_2) -> Unit {
    override fun invoke(scope: U_2) {
        var i = 0
        // Pairs each placeable with the info at the same index, so placeableInfos must hold at
        // least as many entries or indexing throws.
        for (placeable in placeables) {
            n_2.b(
                scope,
                placeable,
                placeableInfos[i],
                measureScope.layoutDirection,
                totalWidth.f,
                totalHeight.f,
                layoutState.a,
            )
            i++
        }
    }
}
