/*
 * Adds the platform set-progress accessibility action to a node info when the semantics node
 * itself declares one, and carries over its label.
 */
package app.ui.semantics;

import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import static androidx.compose.ui.semantics.SemanticsConfigurationKt.getOrNull;
import androidx.compose.ui.semantics.SemanticsActions;

public abstract class SemanticsProgressActions {
    /**
     * Only an enabled node holding a SetProgress entry gets the set-progress accessibility action.
     */
    public static final void addSetProgressAction(AccessibilityNodeInfoCompat info, SemanticsNode node) {
        if (SemanticsUtils.isEnabled(node)) {
            // Only the unmerged configuration is read, so a SetProgress entry merged in from
            // descendants does not count; an absent key gives null, and nothing is added.
            AccessibilityAction action = getOrNull(node.getUnmergedConfig$ui_release(), SemanticsActions.INSTANCE.getSetProgress());
            if (action != null) {
                info.addAction(new AccessibilityActionCompat(android.R.id.accessibilityActionSetProgress, action.getLabel()));
            }
        }
    }
}
