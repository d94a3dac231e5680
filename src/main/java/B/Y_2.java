package B;

/** R8's outline s: appends two strings to the builder and returns its text. */
public final class Y_2 {
    public static String s(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
