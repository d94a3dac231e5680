package helpers;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.jvm.functions.Function1;

/** Compose calls in the argument order the Java composables use, on the real libraries. */
public final class ComposeHelpers {
    private ComposeHelpers() {}

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ManagedActivityResultLauncher rememberLauncher(ActivityResultContract contract, Function1 onResult, Composer composer) {
        return ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, onResult, composer, 0);
    }

    /** A TextUnit of value sp, packed as Java sees it. */
    public static long sp(int value) {
        return TextUnitKt.getSp(value);
    }

    /** A TextUnit of the given type (4294967296 = sp) and value, packed. */
    public static long packTextUnit(long type, float value) {
        return TextUnitKt.pack(type, value);
    }
}
