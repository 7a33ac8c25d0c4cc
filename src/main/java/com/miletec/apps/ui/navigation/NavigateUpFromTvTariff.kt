/*
 * Invoking this callback navigates up via AppDestination.NavigateUp on the NavController given at
 * construction.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavController

internal class NavigateUpFromTvTariff(
    val navController: NavController
) : () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
