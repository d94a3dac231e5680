package collections;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt.take(list, n) under the name MediaLambda uses. */
public final class ListUtils {
    public static List take(int n, Iterable list) {
        return CollectionsKt.take(list, n);
    }
}
