package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * Runs AppDestination.PaymentMethods against the controller captured at construction; callers pass
 * no arguments.
 */
class HomeGraph38NavigatePaymentMethods(
    private val navController: t_2
) : () -> Unit  {

    override fun invoke() {
        AppDestination.PaymentMethods.navigate(navController)
    }

}
