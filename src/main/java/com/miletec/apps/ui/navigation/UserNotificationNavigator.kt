/*
 * Turns a NavHostController into a three-argument callback that opens the UserNotificationConfig
 * destination, passing subscriptionId, productId and the UserNotificationType to createArguments
 * in that order to build the route arguments.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType

internal class UserNotificationNavigator(val navController: NavHostController) : (String, String, UserNotificationType) -> Unit {
    override fun invoke(subscriptionId: String, productId: String, userNotificationType: UserNotificationType) {
        AppDestination.UserNotificationConfig.navigate(
            navController,
            AppDestination.UserNotificationConfig.createArguments(subscriptionId, productId, userNotificationType)
        )
    }
}
