/*
 * Holds two composable row contents that show the rename and delete labels as Heading5 text. Each
 * lambda is created once and reused by every caller.
 */
package app.paymentmethods

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.Heading5
import es.joimobile.mijoimobile.R

object ComposableSingletons {
    val renameItemLambda: @Composable RowScope.() -> Unit =
        { Heading5(text = stringResource(R.string.payment_methods_rename_button)) }
    val deleteItemLambda: @Composable RowScope.() -> Unit =
        { Heading5(text = stringResource(R.string.payment_methods_delete_action)) }
}
