/*
 * Translates a semantics node's own page-scroll actions into platform accessibility actions on a
 * node info, keeping the label each action carries.
 */
package app.ui.semantics;

import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import static androidx.compose.ui.semantics.SemanticsConfigurationKt.getOrNull;
import androidx.compose.ui.semantics.SemanticsActions;

public abstract class SemanticsPageActions {
    /**
     * Each page entry found on an enabled node adds one platform action; missing ones are skipped.
     * PageUp, PageDown, PageLeft and PageRight are added in that order.
     */
    public static final void addPageActions(AccessibilityNodeInfoCompat info, SemanticsNode node) {
        // A disabled node gets none of the four page actions, even when its configuration holds
        // them.
        if (SemanticsUtils.isEnabled(node)) {
            SemanticsPropertyKey pageUpKey = SemanticsActions.INSTANCE.getPageUp();
            // The unmerged configuration holds only this node's own properties, so page actions
            // declared on merged descendants are not picked up here.
            SemanticsConfiguration properties = node.getUnmergedConfig$ui_release();
            // getOrNull yields null when the key is absent, which is how a missing entry gets
            // skipped; the action's label is passed to the platform action unchanged.
            AccessibilityAction pageUp = (AccessibilityAction) getOrNull(properties, pageUpKey);
            if (pageUp != null) {
                info.addAction(new AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, pageUp.getLabel()));
            }
            AccessibilityAction pageDown = getOrNull(properties, SemanticsActions.INSTANCE.getPageDown());
            if (pageDown != null) {
                info.addAction(new AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, pageDown.getLabel()));
            }
            AccessibilityAction pageLeft = getOrNull(properties, SemanticsActions.INSTANCE.getPageLeft());
            if (pageLeft != null) {
                info.addAction(new AccessibilityActionCompat(android.R.id.accessibilityActionPageLeft, pageLeft.getLabel()));
            }
            AccessibilityAction pageRight = getOrNull(properties, SemanticsActions.INSTANCE.getPageRight());
            if (pageRight != null) {
                info.addAction(new AccessibilityActionCompat(android.R.id.accessibilityActionPageRight, pageRight.getLabel()));
            }
        }
    }
}
