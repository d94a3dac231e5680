package functions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** kotlin.jvm.functions.Function0<Unit>: a click or submit action. */
public interface Callback extends Function0<Unit> {}
