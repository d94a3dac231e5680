package g0;

import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.AndroidPath_androidKt;

/** R8's name for graphics AndroidPath_androidKt: h = Path(), a new AndroidPath. */
public final class M_2 {
    public static AndroidPath h() {
        return (AndroidPath) AndroidPath_androidKt.Path();
    }
}
