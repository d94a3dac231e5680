package runtime;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/** The composer constants and helpers the Java composables name: the real runtime's. */
public final class ComposerKt {
    /** The value rememberedValue() returns for a slot that holds nothing yet. */
    public static final Object Empty = Composer.Companion.getEmpty();

    private ComposerKt() {}

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
