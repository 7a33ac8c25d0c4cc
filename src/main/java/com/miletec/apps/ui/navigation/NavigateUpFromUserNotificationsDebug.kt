/*
 * Zero-argument callback for the notifications debug screen that delegates to
 * AppDestination.NavigateUp with the held NavController.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavController

internal class NavigateUpFromUserNotificationsDebug(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(
            navController
        )
    }
}
