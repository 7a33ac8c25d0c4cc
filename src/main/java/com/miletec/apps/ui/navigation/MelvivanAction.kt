/*
 * Binds a NavHostController into a no-argument function that opens the Melvivan destination each
 * time it is invoked.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

/**
 * Navigation to [AppDestination.Melvivan].
 */
class MelvivanAction(private val navController: NavHostController) : () -> Unit {

    override fun invoke() {
        AppDestination.Melvivan.navigate(navController)
    }
}
