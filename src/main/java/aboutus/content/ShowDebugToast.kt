package aboutus.content

import android.content.Context
import app.util.showToast

/**
 * Holds the Context so the callback can be passed around; the message is fixed.
 */
class ShowDebugToast(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        context.showToast("Debug information displayed!")
    }
}
