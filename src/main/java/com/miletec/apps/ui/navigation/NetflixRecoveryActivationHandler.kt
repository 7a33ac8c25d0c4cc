/*
 * Sends the user to the OTP activation screen in Netflix recovery mode, passing the subscription
 * id and then the product id as route arguments.
 */
package com.miletec.apps.ui.navigation

import app.viewmodel.ActivationType
import androidx.navigation.NavController

internal class NetflixRecoveryActivationHandler(
    private val navController: NavController,
) : (String, String) -> Unit {
    override fun invoke(
        subscriptionId: String,
        productId: String,
    ) {
        val activationDestination = AppDestination.OtpActivation

        // No back-stack options are given, so the current screen stays below the OTP screen.
        AppDestination.OtpActivation.navigate(
            navController,
            activationDestination.createArguments(
                subscriptionId,
                productId,
                ActivationType.NETFLIX_RECOVERY,
            ),
        )
    }
}
