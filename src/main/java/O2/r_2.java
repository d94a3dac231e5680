package O2;

import kotlin.Unit;

/** R8's name for kotlin.Unit: a = Unit.INSTANCE. */
public final class r_2 {
    public static final Unit a = Unit.INSTANCE;
}
