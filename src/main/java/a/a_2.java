package a;

import kotlin.ResultKt;

/** R8's name for kotlin.ResultKt: K = throwOnFailure. */
public final class a_2 {
    public static void K(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
