/*
 * Cleans raw text by trimming surrounding whitespace and then deleting every ASCII control
 * character, including tabs and newlines inside the text.
 */
package app.voice;

import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class TextSanitizer {
    public static final int version = 0;

    static {
        Pattern confidencePattern = Pattern.compile("\\\\confidence\\{");
        Intrinsics.checkNotNullExpressionValue(confidencePattern, "compile(...)");
        Pattern idPattern = Pattern.compile("^[A-Za-z0-9._-]+$");
        Intrinsics.checkNotNullExpressionValue(idPattern, "compile(...)");
    }

    /**
     * Example: "  a\tb\nc  " trims to "a\tb\nc" and then becomes "abc"; the pattern is compiled
     * again on each call.
     */
    public static String sanitize(String raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        // Strip ASCII control characters after trimming
        return Pattern.compile("[\\x00-\\x1F\\x7F]").matcher(StringsKt.trim(raw).toString()).replaceAll("");
    }
}
