/*
 * Supplies the promotions screen's top and bottom bars as composable lambdas, built once in the
 * object's fields and handed out unchanged by the getters.
 */
package app.promotions.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.SingleTextAppTopBar
import com.miletec.apps.ui.navigation.AppBottomBar
import es.joimobile.mijoimobile.R

internal object PromotionsComposables {
    /**
     * The title comes from a string resource, and the navigation icon is hidden.
     */
    private val loyaltyTitle =
        @Composable {
            SingleTextAppTopBar(
                title = stringResource(R.string.general_loyalty),
                showNavigationIcon = false,
            )
        }
    private val appBottomBar = @Composable { AppBottomBar() }

    fun getLoyaltyTitle(): @Composable () -> Unit = loyaltyTitle

    fun getAppBottomBar(): @Composable () -> Unit = appBottomBar
}
