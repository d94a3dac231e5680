package node;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** kotlin.jvm.functions.Function2: a layout node property setter handed to Composer.apply. */
public interface NodeSetter<T, V> extends Function2<T, V, Unit> {}
