/*
 * Adapts a NavHostController into a two-string callback that opens the UserNotificationsConfigList
 * destination.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class UserNotificationsConfigListAction(val navController: NavHostController) : (String, String) -> Unit {
    /**
     * Both identifiers go straight into createArguments in the order received, subscriptionId
     * first.
     */
    override fun invoke(subscriptionId: String, productId: String) {
        AppDestination.UserNotificationsConfigList.navigate(
            navController,
            AppDestination.UserNotificationsConfigList.createArguments(
                subscriptionId,
                productId
            )
        )
    }
}
