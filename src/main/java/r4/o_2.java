package r4;

import kotlin.text.StringsKt;

/** R8's name for kotlin.text.StringsKt: z = replace(String, oldChar, newChar), case-sensitive. */
public final class o_2 {
    public static String z(String text, char oldChar, char newChar) {
        return StringsKt.replace(text, oldChar, newChar, false);
    }
}
