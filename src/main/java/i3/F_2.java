package i3;

import androidx.compose.ui.geometry.SizeKt;

/** R8's name for geometry SizeKt: a = Size(width, height). */
public final class F_2 {
    public static long a(float width, float height) {
        return SizeKt.Size(width, height);
    }
}
