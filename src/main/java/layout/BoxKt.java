package layout;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** foundation-layout BoxKt.maybeCachedBoxMeasurePolicy, the measure policy of a Box. */
public final class BoxKt {
    /**
     * The library may return a cached policy rather than a new one; propagateMinConstraints passes
     * the Box's minimum constraints down to its children.
     */
    public static MeasurePolicy rememberBoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    private BoxKt() {}
}
