package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

internal class NavigateUpFromChangePassword(private val navController: t_2) : () -> Unit {
    override fun invoke() {
        // Same call as NavigateUpFromUserDetails; nothing here is specific to ChangePassword.
        AppDestination.NavigateUp.navigate(navController)
    }
}
