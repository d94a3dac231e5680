package iconcache;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The close icon, built on first use (as the icons library caches its own). */
public final class CloseIconHolder {
    public static ImageVector icon;

    private CloseIconHolder() {}
}
