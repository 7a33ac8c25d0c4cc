/*
 * No-argument callback that shows a short toast with a fixed message on every call.
 */
package aboutus.content

import android.content.Context
import android.widget.Toast

class ShowDebugToast(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "Debug information displayed!", Toast.LENGTH_SHORT).show()
    }
}
