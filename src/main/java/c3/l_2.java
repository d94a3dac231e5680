package c3;

import kotlin.jvm.internal.Intrinsics;

/** R8's name for kotlin.jvm.internal.Intrinsics: a = areEqual, d = checkNotNullExpressionValue, e = checkNotNullParameter. */
public final class l_2 {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
