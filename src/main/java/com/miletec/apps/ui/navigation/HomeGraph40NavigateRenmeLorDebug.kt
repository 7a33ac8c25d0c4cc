package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

/**
 * Runs AppDestination.RenmeLorDebug against the captured controller; callers pass no
 * arguments.
 */
class HomeGraph40NavigateRenmeLorDebug(
    private val navController: NavHostController
) : () -> Unit  {

    override fun invoke() {
        AppDestination.RenmeLorDebug.navigate(navController)
    }

}
