package J4;

import androidx.compose.ui.geometry.OffsetKt;

/** R8's name for geometry OffsetKt: c = Offset(x, y). */
public final class l_2 {
    public static long c(float x, float y) {
        return OffsetKt.Offset(x, y);
    }
}
