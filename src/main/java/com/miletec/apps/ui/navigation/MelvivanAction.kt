package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * Navigation to [AppDestination.Melvivan].
 */
class MelvivanAction(private val navController: t_2) : () -> Unit {

    /**
     * Takes no arguments; the destination is opened without any arguments.
     */
    override fun invoke() {
        AppDestination.Melvivan.navigate(navController)
    }
}
