/*
 * A (label, text) callback that passes both arguments to the held Context's copyToClipboard
 * extension.
 */
package aboutus.content

import android.content.Context
import app.util.copyToClipboard

class CopyToClipboardAction(
    private val context: Context
) : (String, String) -> Unit {
    override fun invoke(label: String, text: String) {
        context.copyToClipboard(label, text)
    }
}
