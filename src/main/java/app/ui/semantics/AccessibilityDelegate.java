/*
 * Keeps an AccessibilityManager together with a listener registered on it for accessibility state
 * changes.
 */
package app.ui.semantics;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityManager;
import java.util.List;

/** The accessibility manager and its enabled services, kept current by an AccessibilityStateListener. */
public class AccessibilityDelegate {
    public final AccessibilityManager accessibilityManager;
    public List<AccessibilityServiceInfo> enabledServices;

    public AccessibilityDelegate(AccessibilityManager accessibilityManager) {
        this.accessibilityManager = accessibilityManager;
        // The field is set before the listener receives this, and the listener runs once by hand
        // with the current state because the manager only reports later changes.
        AccessibilityStateListener listener = new AccessibilityStateListener(this);
        listener.onAccessibilityStateChanged(accessibilityManager.isEnabled());
        accessibilityManager.addAccessibilityStateChangeListener(listener);
    }
}
