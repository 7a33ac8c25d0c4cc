/*
 * Callback passable wherever () -> Unit is expected; invoking it navigates the held controller up.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

/** Reuses the [AppDestination.NavigateUp] destination. */
class PromotionsNavigateUp(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
