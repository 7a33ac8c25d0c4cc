package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

internal class NavigateUpFromUserDetails(private val navController: t_2) : () -> Unit {
    override fun invoke() {
        // Same call as NavigateUpFromChangePassword; nothing here is specific to UserDetails.
        AppDestination.NavigateUp.navigate(navController)
    }
}
