package e3;

import androidx.compose.ui.geometry.RoundRect;
import androidx.compose.ui.geometry.RoundRectKt;

/** R8's name for geometry RoundRectKt: x = isSimple (all four corners alike). */
public final class a_2 {
    public static boolean x(RoundRect roundRect) {
        return RoundRectKt.isSimple(roundRect);
    }
}
