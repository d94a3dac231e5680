package material;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;

/** material3 ButtonDefaults' ContentPadding and buttonColors, in the argument form the Java composables use. */
public final class ButtonDefaults {
    public static final PaddingValues ContentPadding = androidx.compose.material3.ButtonDefaults.INSTANCE.getContentPadding();

    public static ButtonColors buttonColors(long containerColor, long contentColor, Composer composer) {
        return ButtonColorsKt.buttonColors(containerColor, contentColor, composer, 0);
    }

    private ButtonDefaults() {}
}
