package K

// material3 DrawerState (E_2) and DrawerValue (F_2), with the two members the drawer coroutines call.
typealias E_2 = androidx.compose.material3.DrawerState
typealias F_2 = androidx.compose.material3.DrawerValue

/** DrawerState.close(). */
suspend fun E_2.b() = close()

/** DrawerState.open() or close(), by the target value. */
suspend fun androidx.compose.material3.DrawerState.Companion.a(drawer: E_2, value: F_2) = if (value == F_2.Open) drawer.open() else drawer.close()
