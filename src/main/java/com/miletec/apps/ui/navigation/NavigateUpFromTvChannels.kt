/*
 * Parameterless callback; each invoke routes the stored NavController through
 * AppDestination.NavigateUp.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavController

internal class NavigateUpFromTvChannels(
    val navController: NavController
) : () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
