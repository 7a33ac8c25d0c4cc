package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

import app.viewmodel.ActivationType

private class OtpActivationNavigation(private val navController: NavHostController) :
    (String, String) -> Unit {
    /**
     * productId comes first here, then subscriptionId; activationType is always
     * NETFLIX_ACTIVATION.
     */
    override fun invoke(productId: String, subscriptionId: String) {
        AppDestination.OtpActivation.navigate(
            navController = navController,
            arguments = AppDestination.OtpActivation.createArguments(
                subscriptionId = subscriptionId,
                productId = productId,
                activationType = ActivationType.NETFLIX_ACTIVATION
            )
        )
    }
}
