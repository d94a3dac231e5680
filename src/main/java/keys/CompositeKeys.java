package keys;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/** Stores the composite key hash on the current layout node (the inline Updater.set for an Int). */
public final class CompositeKeys {
    private CompositeKeys() {}

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void updateCompositeKey(int remembered, Composer composer, int hash, Function2 setter) {
        composer.updateRememberedValue(remembered);
        composer.apply(hash, setter);
    }
}
