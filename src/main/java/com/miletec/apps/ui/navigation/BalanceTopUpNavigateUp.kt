/*
 * Wraps a NavController in a no-argument callback that sends AppDestination.NavigateUp.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavController

internal class BalanceTopUpNavigateUp(
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
