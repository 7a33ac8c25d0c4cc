package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/** Reuses the [AppDestination.NavigateUp] destination. */
class PromotionsNavigateUp(private val navController: t_2) : () -> Unit {
    /**
     * Stateless apart from navController, so one instance can be reused.
     */
    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
