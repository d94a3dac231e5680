package app.util

/** Equality of two value-class numbers, as the library's `equals-impl0` compares them. */
object Compare {
    fun sameInt(a: Int, b: Int): Boolean = a == b
}
