/*
 * Exposes the default path fill type as a plain int, read once at class load.
 */
package vector;

import androidx.compose.ui.graphics.vector.VectorKt;

/** ui-graphics VectorKt.getDefaultFillType(). */
public final class VectorDefaults {
    public static final int defaultFillType = VectorKt.getDefaultFillType();

    private VectorDefaults() {}
}
