package app.chat.coroutines

import androidx.compose.runtime.MutableState
import functions.Callback

/** Sign in with the typed username and password; a refusal shows the error line. */
class LoginAction(
    private val onLogin: (String, String) -> Boolean,
    private val pass: MutableState<String>,
    private val error: MutableState<String?>,
    private val user: MutableState<String>,
) : Callback {
    override fun invoke() {
        error.value = if (onLogin(user.value, pass.value)) null else "Wrong username or password"
    }
}

/** Stores what is typed into the username (kind 0) or password (kind 1) field. */
class FieldChangeLambda(
    private val holder: MutableState<String>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        holder.value = text
    }
}
