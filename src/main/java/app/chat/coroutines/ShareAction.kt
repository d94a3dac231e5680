package app.chat.coroutines

import android.content.Context
import android.content.Intent
import functions.Callback

/** Shares [text] through the system share sheet. */
class ShareAction(
    private val ctx: Context,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val text: String,
) : Callback {
    override fun invoke() {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        ctx.startActivity(Intent.createChooser(send, null))
    }
}
