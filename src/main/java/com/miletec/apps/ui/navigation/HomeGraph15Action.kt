/*
 * Callback that, when invoked, passes the stored NavHostController to
 * AppDestination.HelpAndSupport.navigate.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

//Invoices actions
internal class HomeGraph15Action(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppDestination.HelpAndSupport.navigate(navController)
    }
}
