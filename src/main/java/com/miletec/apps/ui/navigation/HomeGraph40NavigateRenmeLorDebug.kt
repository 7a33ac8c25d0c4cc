package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * Runs AppDestination.RenmeLorDebug against the captured controller; callers pass no
 * arguments.
 */
class HomeGraph40NavigateRenmeLorDebug(
    private val navController: t_2
) : () -> Unit  {

    override fun invoke() {
        AppDestination.RenmeLorDebug.navigate(navController)
    }

}
