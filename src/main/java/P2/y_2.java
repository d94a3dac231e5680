package P2;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** R8's name for kotlin.collections.EmptyList: f = the empty list (emptyList()). */
public final class y_2 {
    public static final List f = CollectionsKt.emptyList();
}
