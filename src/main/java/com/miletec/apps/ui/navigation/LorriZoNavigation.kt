package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

private class LorriZoNavigation(private val navController: t_2) :
    () -> Unit {
    override fun invoke() {
        // No arguments are built, so every call reaches the same destination.
        AppDestination.LorriZo.navigate(navController)
    }
}
