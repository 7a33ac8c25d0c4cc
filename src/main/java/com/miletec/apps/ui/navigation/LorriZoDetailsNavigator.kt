/*
 * Turns a NavHostController into a two-string callback that opens the LorriZoDetails destination,
 * passing subscriptionId and groupId to createArguments in that order to build the route
 * arguments.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class LorriZoDetailsNavigator(val navController: NavHostController) :
    (String, String) -> Unit {
    override fun invoke(subscriptionId: String, groupId: String) {
        AppDestination.LorriZoDetails.navigate(
            navController,
            AppDestination.LorriZoDetails.createArguments(subscriptionId, groupId)
        )
    }
}
