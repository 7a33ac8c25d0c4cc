package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * A no-argument callback, so a screen can trigger back navigation without holding navController
 * itself.
 */
internal class UserNotificationsNavigateUp(val navController: t_2) : () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
