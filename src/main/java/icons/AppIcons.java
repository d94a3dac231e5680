/*
 * Gives Java callers the filled Add icon from the material icons library through its Kotlin
 * property accessor.
 */
package icons;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.AddKt;
import androidx.compose.ui.graphics.vector.ImageVector;

/** material-icons Icons.Filled.Add (AddKt.getAdd). */
public final class AppIcons {
    public static ImageVector addIcon() {
        return AddKt.getAdd(Icons.Filled.INSTANCE);
    }

    private AppIcons() {}
}
