/*
 * Lets Java clip a modifier chain to a shape by calling the Kotlin extension as a static method.
 */
package support;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;

/** ui's Modifier.clip (ClipKt.clip). */
public final class Clipping {
    public static Modifier clip(Modifier modifier, Shape shape) {
        return ClipKt.clip(modifier, shape);
    }

    private Clipping() {}
}
