package app.voice;

import java.util.regex.Pattern;

public abstract class TextSanitizer {
    public static final int version = 0;

    static {
        Pattern confidencePattern = Pattern.compile("\\\\confidence\\{");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(confidencePattern, "compile(...)");
        Pattern idPattern = Pattern.compile("^[A-Za-z0-9._-]+$");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(idPattern, "compile(...)");
    }

    public static String sanitize(String raw) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
        // Strip ASCII control characters after trimming
        return Pattern.compile("[\\x00-\\x1F\\x7F]").matcher(kotlin.text.StringsKt.trim((CharSequence) raw).toString()).replaceAll("");
    }
}
