package functions;

/** kotlin.jvm.functions.Function2: the composable lambdas' JVM shape (composer, changed flags). */
public interface Function2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {}
