/*
 * Exposes Compose's shared rectangle shape to Java as a static field.
 */
package graphics;

import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;

/** The real rectangle shape. */
public final class RectangleShapes {
    public static final Shape Rectangle = RectangleShapeKt.getRectangleShape();

    private RectangleShapes() {}
}
