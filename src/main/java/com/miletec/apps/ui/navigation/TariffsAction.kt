package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * Tariffs is opened without any navigation arguments from this callback.
 */
internal class TariffsAction(val navController: t_2) : () -> Unit {
    override fun invoke() {
        AppDestination.Tariffs.navigate(
            navController
        )
    }
}
