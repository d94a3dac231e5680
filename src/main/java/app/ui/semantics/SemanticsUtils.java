package app.ui.semantics;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

public final class SemanticsUtils {
    private SemanticsUtils() {
    }

    /** A node is enabled unless its semantics mark it disabled. */
    public static boolean isEnabled(SemanticsNode node) {
        return !node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled());
    }
}
