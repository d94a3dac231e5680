package stdlib;

import kotlin.Unit;

/** The Kotlin Unit value that the Java lambdas return. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {}
}
