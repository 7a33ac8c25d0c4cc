/*
 * Exposes navigation to AppDestination.RenamePaymentMethod as a three-String callback that takes
 * the payment method id, last four and card holder name.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavController

internal class NavigateToRenamePaymentMethod(
    private val navController: NavController
) : (String, String, String) -> Unit {

    override fun invoke(
        paymentMethodId: String,
        lastFour: String,
        cardHolderName: String
    ) {
        with(AppDestination.RenamePaymentMethod) {
            // All three values are Strings, so swapped arguments would still compile; keep this
            // order.
            navigate(
                navController,
                createArguments(
                    paymentMethodId,
                    lastFour,
                    cardHolderName
                )
            )
        }
    }
}
