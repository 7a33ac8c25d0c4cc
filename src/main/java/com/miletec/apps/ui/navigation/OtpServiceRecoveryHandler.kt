/*
 * Navigates to the Netflix recovery success screen with the given recovery URL as its route
 * argument.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavController

internal class OtpServiceRecoveryHandler(
    private val navController: NavController,
) : (String) -> Unit {
    override fun invoke(recoveryUrl: String) {
        val successDestination = AppDestination.NetflixRecoverySuccess

        successDestination.navigate(
            navController,
            successDestination.createArguments(recoveryUrl),
        ) {
            // Matching on OtpActivation's route pattern and popping inclusively drops the OTP
            // screen from the back stack.
            popUpTo(
                AppDestination.OtpActivation.routePattern,
            ) {
                inclusive = true
            }
        }
    }
}
