/*
 * A callback that, when invoked, navigates the held NavHostController to the payment-methods
 * destination.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class NavigateToPaymentMethods(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppDestination.PaymentMethods.navigate(navController)
    }
}
