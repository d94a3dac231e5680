/*
 * Gives Java callers Kotlin's firstOrNull: the list's first element, or null when it is empty.
 */
package collections;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt.firstOrNull(List). */
public final class CollectionUtils {
    public static <T> T firstOrNull(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    private CollectionUtils() {}
}
