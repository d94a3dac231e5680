package f0;

import androidx.compose.ui.util.InlineClassHelperKt;

/** R8's name for geometry Size: d = width, b = height of a packed Size long (as the library unpacks it). */
public final class f_2 {
    public static float d(long size) {
        return InlineClassHelperKt.unpackFloat1(size);
    }

    public static float b(long size) {
        return InlineClassHelperKt.unpackFloat2(size);
    }
}
