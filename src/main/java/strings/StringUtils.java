/*
 * Static isBlank for Java: true for empty or all-whitespace text.
 */
package strings;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt.isBlank. */
public final class StringUtils {
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    private StringUtils() {}
}
