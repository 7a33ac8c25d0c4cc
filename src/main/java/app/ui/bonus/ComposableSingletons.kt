/*
 * Holds one composable lambda run on a MaterialDialogScope. It calls f_2.c with the scope and the
 * cancellation title resource, then calls f_2.b with the scope and d2.f_2.b of the text resource.
 */
package app.ui.bonus

import androidx.compose.runtime.Composable
import es.joimobile.mijoimobile.R
import lj.f_2
import com.vanpra.composematerialdialogs.MaterialDialogScope as g_2

// Shared ComposableSingletons object
object ComposableSingletons {
    val content: @Composable g_2.() -> Unit = {
        f_2.c(
            this,
            null,
            R.string.addons_cancelation_dialog_title,
            false,
        )
        f_2.b(this, d2.f_2.b(R.string.addons_cancelation_dialog_text), null)
    }
}
