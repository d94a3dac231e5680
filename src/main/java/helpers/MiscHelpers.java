package helpers;

import androidx.compose.ui.graphics.vector.ImageVector;
import java.io.InputStream;
import kotlin.io.ByteStreamsKt;

/** The menu icon, built on first use (as the icons library caches its own), and kotlin.io's readBytes. */
public final class MiscHelpers {
    public static ImageVector menuIcon;

    public static byte[] readBytes(InputStream stream) {
        return ByteStreamsKt.readBytes(stream);
    }

    private MiscHelpers() {}
}
