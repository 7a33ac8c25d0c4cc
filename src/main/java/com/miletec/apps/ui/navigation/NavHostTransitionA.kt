/*
 * Supplies an enter transition for navigation-host screen changes that always returns no
 * animation, whichever back-stack entries are involved.
 */
package com.miletec.apps.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

internal object NavHostTransitionA :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(navHost: AnimatedContentTransitionScope<NavBackStackEntry>) =
        EnterTransition.None
}
