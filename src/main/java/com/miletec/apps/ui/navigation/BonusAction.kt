/*
 * Adapts a NavHostController into a three-argument callback that opens the Bonus destination with
 * the line flag and both identifiers.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class BonusAction(val navController: NavHostController) : (Boolean, String, String) -> Unit {
    override fun invoke(
        isVoiceLine: Boolean,
        subscriptionId: String,
        productId: String
    ) {
        // createArguments expects subscriptionId, productId, then isVoiceLine, which is a
        // different order from invoke's parameters.
        AppDestination.Bonus.navigate(
            navController,
            AppDestination.Bonus.createArguments(
                subscriptionId,
                productId,
                isVoiceLine
            )
        )
    }
}
