package checks;

/** kotlin.jvm.internal.Intrinsics under the name the Java lambdas use: checkNotNullParameter. */
public final class Intrinsics {
    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }
}
