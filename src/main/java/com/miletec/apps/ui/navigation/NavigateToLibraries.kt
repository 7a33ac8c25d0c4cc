/*
 * Zero-argument callback that navigates to the Libraries destination through the held
 * NavController.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavController

internal class NavigateToLibraries(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        AppDestination.Libraries.navigate(navController)
    }
}
