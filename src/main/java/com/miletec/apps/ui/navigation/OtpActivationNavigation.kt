/*
 * Starts OTP activation for a product and subscription by building destination arguments and
 * navigating with the held NavHostController.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

import app.viewmodel.ActivationType

internal class OtpActivationNavigation(private val navController: NavHostController) :
    (String, String) -> Unit {
    /**
     * productId comes first here, then subscriptionId; otpService is always
     * NETFLIX_ACTIVATION.
     */
    override fun invoke(productId: String, subscriptionId: String) {
        // Both parameters are plain Strings, so a caller that passes subscriptionId first still
        // compiles and silently navigates with the ids swapped.
        AppDestination.OtpActivation.navigate(
            navController = navController,
            arguments = AppDestination.OtpActivation.createArguments(
                subscriptionId = subscriptionId,
                productId = productId,
                otpService = ActivationType.NETFLIX_ACTIVATION
            )
        )
    }
}
