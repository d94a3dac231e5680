package app.ui.semantics;

import java.util.LinkedHashMap;

public abstract class SemanticsPageActions {
    /**
     * Each page entry found on an enabled node adds one platform action; missing ones are skipped.
     * Keys w, y, x, z map to up, down, left, right, and are added in that order.
     */
    public static final void addPageActions(l1.d_2 info, F0.n_2 node) {
        if (SemanticsUtils.isEnabled(node)) {
            F0.t_2 pageUpKey = F0.h_2.w;
            LinkedHashMap properties = node.d.f;
            F0.a_2 pageUp = (F0.a_2) properties.get(pageUpKey);
            if (pageUp != null) {
                info.a(new l1.c_2(null, android.R.id.accessibilityActionPageUp, pageUp.a, null));
            }
            F0.a_2 pageDown = (F0.a_2) properties.get(F0.h_2.y);
            if (pageDown != null) {
                info.a(new l1.c_2(null, android.R.id.accessibilityActionPageDown, pageDown.a, null));
            }
            F0.a_2 pageLeft = (F0.a_2) properties.get(F0.h_2.x);
            if (pageLeft != null) {
                info.a(new l1.c_2(null, android.R.id.accessibilityActionPageLeft, pageLeft.a, null));
            }
            F0.a_2 pageRight = (F0.a_2) properties.get(F0.h_2.z);
            if (pageRight != null) {
                info.a(new l1.c_2(null, android.R.id.accessibilityActionPageRight, pageRight.a, null));
            }
        }
    }
}
