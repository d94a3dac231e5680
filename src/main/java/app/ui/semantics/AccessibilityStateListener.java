package app.ui.semantics;

import android.view.accessibility.AccessibilityManager;
import kotlin.collections.CollectionsKt;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final AccessibilityDelegate owner;

    public AccessibilityStateListener(AccessibilityDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        // The -1 mask asks for services of every feedback type; when accessibility is off the list
        // becomes the empty list.
        this.owner.enabledServices = enabled ? this.owner.accessibilityManager.getEnabledAccessibilityServiceList(-1) : CollectionsKt.emptyList();
    }
}
