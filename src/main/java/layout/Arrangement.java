package layout;

/** The foundation-layout Arrangement.INSTANCE constants the Java composables use. */
public final class Arrangement {
    public static final androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical Center = androidx.compose.foundation.layout.Arrangement.INSTANCE.getCenter();
    public static final androidx.compose.foundation.layout.Arrangement.Vertical Top = androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop();

    private Arrangement() {}
}
