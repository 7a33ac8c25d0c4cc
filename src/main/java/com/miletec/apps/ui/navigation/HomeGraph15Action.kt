package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

//Invoices actions
internal class HomeGraph15Action(private val navController: t_2) : () -> Unit {
    /**
     * Unlike the sibling actions, this opens HelpAndSupport instead of navigating up.
     */
    override fun invoke() {
        AppDestination.HelpAndSupport.navigate(navController)
    }
}
