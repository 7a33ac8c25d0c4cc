package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

internal class NavigateToMelvivan(private val navController: t_2) : () -> Unit {
    override fun invoke() {
        // Uses navigate, not navigateAndPopStack as the home root handler does.
        AppDestination.Melvivan.navigate(navController)
    }
}
