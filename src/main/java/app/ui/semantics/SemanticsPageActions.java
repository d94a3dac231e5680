package app.ui.semantics;

import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import static androidx.compose.ui.semantics.SemanticsConfigurationKt.getOrNull;

public abstract class SemanticsPageActions {
    /**
     * Each page entry found on an enabled node adds one platform action; missing ones are skipped.
     * Keys w, y, x, z map to up, down, left, right, and are added in that order.
     */
    public static final void addPageActions(AccessibilityNodeInfoCompat info, SemanticsNode node) {
        if (SemanticsUtils.isEnabled(node)) {
            SemanticsPropertyKey pageUpKey = F0.h_2.w;
            SemanticsConfiguration properties = node.getUnmergedConfig$ui_release();
            AccessibilityAction pageUp = (AccessibilityAction) getOrNull(properties, pageUpKey);
            if (pageUp != null) {
                info.addAction(new AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, pageUp.getLabel()));
            }
            AccessibilityAction pageDown = getOrNull(properties, F0.h_2.y);
            if (pageDown != null) {
                info.addAction(new AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, pageDown.getLabel()));
            }
            AccessibilityAction pageLeft = getOrNull(properties, F0.h_2.x);
            if (pageLeft != null) {
                info.addAction(new AccessibilityActionCompat(android.R.id.accessibilityActionPageLeft, pageLeft.getLabel()));
            }
            AccessibilityAction pageRight = getOrNull(properties, F0.h_2.z);
            if (pageRight != null) {
                info.addAction(new AccessibilityActionCompat(android.R.id.accessibilityActionPageRight, pageRight.getLabel()));
            }
        }
    }
}
