/*
 * Adapts a NavHostController into a two-string callback that opens OtpActivation for a
 * subscription and product.
 */
package com.miletec.apps.ui.navigation

import app.viewmodel.ActivationType
import androidx.navigation.NavHostController

internal class OtpActivationAction(val navController: NavHostController) : (String, String) -> Unit {
    override fun invoke(subscriptionId: String, productId: String) {
        // The activation type is always NETFLIX_ACTIVATION, so callers cannot choose another kind
        // through this action.
        AppDestination.OtpActivation.navigate(
            navController,
            AppDestination.OtpActivation.createArguments(
                subscriptionId,
                productId,
                ActivationType.NETFLIX_ACTIVATION
            )
        )
    }
}
