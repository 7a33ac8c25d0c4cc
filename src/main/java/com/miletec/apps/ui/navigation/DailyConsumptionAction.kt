/*
 * Adapts a NavHostController into a four-argument callback that opens the DailyConsumption
 * destination for one account, subscription, product and line type.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController
import com.miletec.apps.ui.ralsarex.products.HomeProductItem

internal class DailyConsumptionAction(val navController: NavHostController) :
    (String, String, String, HomeProductItem.LineItem.LineType) -> Unit {
    override fun invoke(
        accountId: String,
        subscriptionId: String,
        productId: String,
        lineType: HomeProductItem.LineItem.LineType
    ) {
        // The arguments are reordered so lineType comes second, as accountId, lineType,
        // subscriptionId, productId, while invoke receives it last; keep this order if either
        // signature changes.
        AppDestination.DailyConsumption.navigate(
            navController,
            AppDestination.DailyConsumption.createArguments(
                accountId,
                lineType,
                subscriptionId,
                productId
            )
        )
    }
}
