package N

/** androidx.compose.runtime.State. */
typealias d0_2 = androidx.compose.runtime.State<*>
