/*
 * Zero-argument callback that, when invoked, hands the stored NavHostController to
 * AppDestination.NavigateUp.navigate.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

//DailyConsumption actions
internal class HomeGraph17Action(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
