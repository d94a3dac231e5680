package f0;

import androidx.compose.ui.util.InlineClassHelperKt;

/** R8's name for geometry Offset: d = x, e = y of a packed Offset long (as the library unpacks it). */
public final class c_2 {
    public static float d(long offset) {
        return InlineClassHelperKt.unpackFloat1(offset);
    }

    public static float e(long offset) {
        return InlineClassHelperKt.unpackFloat2(offset);
    }
}
