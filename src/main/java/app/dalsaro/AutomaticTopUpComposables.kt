package app.dalsaro

import androidx.compose.runtime.Composable
import d2.StringResources
import es.joimobile.mijoimobile.R
import lj.MaterialDialogScope2
import lj.b
import lj.c

object AutomaticTopUpComposables {

    /**
     * Dialog content for cancelling: passes the cancel-link resource id to c, then the resolved
     * modal text to b.
     */
    val cancelModalContent: (@Composable MaterialDialogScope2.() -> Unit) = {
        c(null, R.string.topup_automatic_cancel_link)
        b(StringResources.b(R.string.topup_automatic_cancel_modal_text))
    }
}
