/*
 * Callback taking a product id that opens the UserNotificationsProductDebug destination for that
 * product.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavController

internal class NavigateToUserNotificationsProductDebug(private val navController: NavController) : (String) -> Unit {
    override fun invoke(productId: String) {
        val destination = AppDestination.UserNotificationsProductDebug
        // The id is packed into the destination's own arguments before navigating.
        destination.navigate(
            navController,
            destination.createArguments(productId)
        )
    }
}
