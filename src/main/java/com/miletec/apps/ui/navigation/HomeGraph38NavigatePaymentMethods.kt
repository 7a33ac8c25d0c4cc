/*
 * Turns a NavHostController into a no-argument callback that opens AppDestination.PaymentMethods
 * on each call.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

class HomeGraph38NavigatePaymentMethods(
    private val navController: NavHostController
) : () -> Unit  {

    override fun invoke() {
        AppDestination.PaymentMethods.navigate(navController)
    }

}
