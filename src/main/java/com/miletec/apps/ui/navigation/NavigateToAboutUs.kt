/*
 * A callback that, when invoked, opens the about-us destination through the held
 * NavHostController.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class NavigateToAboutUs(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppDestination.AboutUs.navigate(navController)
    }
}
