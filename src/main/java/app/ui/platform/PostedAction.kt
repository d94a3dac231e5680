package app.ui.platform

/** A posted action: runs [fn] when the handler gets to it ([kind] 1 is the only kind posted). */
class PostedAction(private val fn: () -> Unit, kind: Int) : Runnable {
    override fun run() = fn()
}
