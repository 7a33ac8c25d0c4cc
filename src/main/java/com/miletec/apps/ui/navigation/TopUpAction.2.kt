package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController
import com.miletec.apps.ui.ralsarex.home.header.balance.BalanceHeaderViewData

internal class TopUpAction(val navController: NavHostController) :
    (BalanceHeaderViewData, String) -> Unit {
    override fun invoke(headerItem: BalanceHeaderViewData, productId: String) {
        // The top-up destination receives only productId as its navigation argument.
        AppDestination.TopUp.navigate(
            navController,
            AppDestination.TopUp.createArguments(productId)
        )
    }
}
