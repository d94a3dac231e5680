package r4;

import kotlin.text.StringsKt;

/** R8's name for kotlin.text.StringsKt: h0 = trim(CharSequence), g0 = take(String, n). */
public final class h_2 {
    public static CharSequence h0(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String g0(int n, String text) {
        return StringsKt.take(text, n);
    }
}
