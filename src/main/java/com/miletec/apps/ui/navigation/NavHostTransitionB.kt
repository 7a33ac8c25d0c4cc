/*
 * Supplies an exit transition for navigation-host screen changes that always returns no animation,
 * so the outgoing screen leaves at once.
 */
package com.miletec.apps.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

internal object NavHostTransitionB :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(navHost: AnimatedContentTransitionScope<NavBackStackEntry>) =
        ExitTransition.None
}
