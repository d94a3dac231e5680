/*
 * Holds Android's Context composition local in a static field, so Java composables can look up the
 * Context hosting the composition.
 */
package platform;

import android.content.Context;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

/** ui's LocalContext (AndroidCompositionLocals_androidKt.getLocalContext()). */
public final class CompositionLocals {
    public static final ProvidableCompositionLocal<Context> LocalContext = AndroidCompositionLocals_androidKt.getLocalContext();

    private CompositionLocals() {}
}
