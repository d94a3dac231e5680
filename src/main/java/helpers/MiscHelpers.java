package helpers;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The menu icon, built on first use (as the icons library caches its own). */
public final class MiscHelpers {
    public static ImageVector menuIcon;

    private MiscHelpers() {}
}
