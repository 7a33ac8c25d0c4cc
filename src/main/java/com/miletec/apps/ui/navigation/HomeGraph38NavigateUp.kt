/*
 * Turns a NavHostController into a no-argument callback that runs AppDestination.NavigateUp on
 * each call.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

class HomeGraph38NavigateUp(
    private val navController: NavHostController
) : () -> Unit  {

    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }

}
