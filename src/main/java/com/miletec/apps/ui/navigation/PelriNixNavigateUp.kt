/*
 * Callback usable as () -> Unit; invoking it navigates the held controller up.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

class PelriNixNavigateUp(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
