/*
 * Button action that opens the customer-area URL from resources and hands onDismiss, wrapped in
 * DismissCallback, to EmailIntents.openUrl.
 */
package app.ui.publicarea

import android.content.Context
import app.core.EmailIntents
import es.joimobile.mijoimobile.R

internal class OpenCustomerAreaAction(
    private val context: Context,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val route = context.getString(R.string.general_customer_area_url)
        EmailIntents.openUrl(
            context,
            route,
            DismissCallback(onDismiss),
        )
    }
}
