package app.ui.payment

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import es.joimobile.mijoimobile.R
import com.vanpra.composematerialdialogs.MaterialDialogScope
import com.vanpra.composematerialdialogs.message
import com.vanpra.composematerialdialogs.title

/**
 * Keeps the dialog body as one shared lambda, created once instead of on every composition.
 */
object RemovePaymentMethodDialogSingletons {
  // Content of the confirmation dialog shown before a payment method is removed.
  val lambda1: @Composable MaterialDialogScope.() -> Unit = {
    title(res = R.string.payment_methods_delete_modal_title)
    message(text = stringResource(id = R.string.payment_methods_delete_modal_text))
  }
}
