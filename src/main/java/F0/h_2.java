package F0;

import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** R8's name for semantics SemanticsActions: w, y, x, z = PageUp, PageDown, PageLeft, PageRight; g = SetProgress. */
public final class h_2 {
    public static final SemanticsPropertyKey<AccessibilityAction<Function0<Boolean>>> w = SemanticsActions.INSTANCE.getPageUp();
    public static final SemanticsPropertyKey<AccessibilityAction<Function0<Boolean>>> y = SemanticsActions.INSTANCE.getPageDown();
    public static final SemanticsPropertyKey<AccessibilityAction<Function0<Boolean>>> x = SemanticsActions.INSTANCE.getPageLeft();
    public static final SemanticsPropertyKey<AccessibilityAction<Function0<Boolean>>> z = SemanticsActions.INSTANCE.getPageRight();
    public static final SemanticsPropertyKey<AccessibilityAction<Function1<Float, Boolean>>> g = SemanticsActions.INSTANCE.getSetProgress();
}
