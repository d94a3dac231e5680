package app.ui.semantics;

public abstract class SemanticsProgressActions {
    /**
     * Only an enabled node holding an F0.h_2.g entry gets the set-progress accessibility action.
     */
    public static final void addSetProgressAction(l1.d_2 info, F0.n_2 node) {
        if (SemanticsUtils.isEnabled(node)) {
            F0.a_2 action = (F0.a_2) node.d.f.get(F0.h_2.g);
            if (action != null) {
                info.a(new l1.c_2(null, android.R.id.accessibilityActionSetProgress, action.a, null));
            }
        }
    }
}
