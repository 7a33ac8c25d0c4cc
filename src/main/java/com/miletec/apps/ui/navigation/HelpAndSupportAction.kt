package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * HelpAndSupport is opened without any navigation arguments from this callback.
 */
internal class HelpAndSupportAction(val navController: t_2) : () -> Unit {
    override fun invoke() {
        AppDestination.HelpAndSupport.navigate(
            navController,
        )
    }
}
