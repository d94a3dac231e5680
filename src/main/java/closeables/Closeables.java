package closeables;

import java.io.Closeable;
import kotlin.io.CloseableKt;

/** kotlin.io.CloseableKt.closeFinally (the close of a use block) under the name MediaLambda uses. */
public final class Closeables {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
