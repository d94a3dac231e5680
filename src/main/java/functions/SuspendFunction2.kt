package functions

/** A suspend block of one argument, on the JVM kotlin.jvm.functions.Function2 (argument, continuation). */
interface SuspendFunction2<in P, out R> : suspend (P) -> R
