package f0;

import androidx.compose.ui.util.InlineClassHelperKt;

/** R8's name for geometry CornerRadius: b = x, c = y of a packed CornerRadius long (as the library unpacks it). */
public final class a_2 {
    public static float b(long cornerRadius) {
        return InlineClassHelperKt.unpackFloat1(cornerRadius);
    }

    public static float c(long cornerRadius) {
        return InlineClassHelperKt.unpackFloat2(cornerRadius);
    }
}
