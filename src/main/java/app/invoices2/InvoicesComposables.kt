/*
 * Exposes the app bottom bar as a stored composable lambda for slot content.
 */
package app.invoices2

import androidx.compose.runtime.Composable
import com.miletec.apps.ui.navigation.AppBottomBar

object InvoicesComposables {

    val bottomBarContent: @Composable () -> Unit = {
        AppBottomBar()
    }

}
