/*
 * Zero-argument callback that delegates to AppDestination.NavigateUp with the held NavController.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavController

internal class NavigateUpFromHelpAndSupport(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
