package app.chat.coroutines

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import functions.Callback

/** Copies a bubble's [text] to the clipboard (its icon reads "Copy message"). */
class ShareAction(
    private val ctx: Context,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val text: String,
) : Callback {
    override fun invoke() {
        ctx.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText("message", text))
    }
}
