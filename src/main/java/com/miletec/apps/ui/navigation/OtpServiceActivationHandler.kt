/*
 * Moves from OTP activation to the Netflix activation success screen, carrying the activation URL
 * as its argument.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavController

internal class OtpServiceActivationHandler(
    private val navController: NavController,
) : (String) -> Unit {
    override fun invoke(activationUrl: String) {
        val successDestination = AppDestination.NetflixActivationSuccess

        successDestination.navigate(
            navController,
            successDestination.createArguments(activationUrl),
        ) {
            // An inclusive popUpTo removes the OTP activation entry and anything above it, so Back
            // does not reopen the OTP screen.
            popUpTo(
                AppDestination.OtpActivation.routePattern,
            ) {
                inclusive = true
            }
        }
    }
}
