/*
 * No-argument callback that sends the held NavController up through AppDestination.NavigateUp.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavController

internal class NavigateUpFromLegacyTv(
    val navController: NavController
) : () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
