package lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Wraps composable lambda bodies in the real runtime's ComposableLambda. */
public final class ComposableLambdas {
    private ComposableLambdas() {}

    /**
     * A lambda remembered in the composition under key, as the Compose compiler emits it. It is
     * returned as the composable function type the caller passes it as (Function2, Function3...).
     */
    @SuppressWarnings("unchecked")
    public static <T> T composableLambda(int key, Object block, Composer composer) {
        return (T) ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    /** A lambda held outside any composition, such as a shared constant. */
    public static ComposableLambda composableLambdaInstance(int key, Object block, boolean tracked) {
        return ComposableLambdaKt.composableLambdaInstance(key, tracked, block);
    }
}
