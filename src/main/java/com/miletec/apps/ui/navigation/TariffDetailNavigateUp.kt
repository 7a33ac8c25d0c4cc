package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * Stateless apart from navController. This behaves the same as every other NavigateUp wrapper
 * here.
 */
class TariffDetailNavigateUp(private val navController: t_2) : () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
