package app.ui.semantics;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final AccessibilityDelegate owner;

    public AccessibilityStateListener(AccessibilityDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        // The -1 mask asks for services of every feedback type; when accessibility is off the list
        // becomes P2.y_2.f.
        this.owner.enabledServices = enabled ? this.owner.accessibilityManager.getEnabledAccessibilityServiceList(-1) : P2.y_2.f;
    }
}
