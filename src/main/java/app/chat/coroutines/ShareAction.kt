package app.chat.coroutines

import android.content.Context
import android.content.Intent

/** Shares [text] through the system share sheet. */
class ShareAction(
    private val ctx: Context,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val text: String,
) : () -> Unit {
    override fun invoke() {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        ctx.startActivity(Intent.createChooser(send, null))
    }
}
