package node;

import kotlin.jvm.functions.Function0;

/** kotlin.jvm.functions.Function0: the layout node factory handed to Composer.createNode. */
public interface NodeFactory<T> extends Function0<T> {}
