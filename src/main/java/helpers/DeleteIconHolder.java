package helpers;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The delete icon, built on first use (as the icons library caches its own). */
public final class DeleteIconHolder {
    public static ImageVector icon;

    private DeleteIconHolder() {}
}
