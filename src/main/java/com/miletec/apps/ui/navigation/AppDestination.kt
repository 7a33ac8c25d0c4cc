package com.miletec.apps.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Registers a destination from its route pattern, arguments and deep links. Pop transitions
 * default to the enter and exit ones, so back navigation animates the same way unless overridden.
 * A null transition leaves the choice to the enclosing NavHost.
 */
internal fun NavGraphBuilder.appComposable(
    destination: AppDestination,
    enterTransition: ((AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition)? = null,
    exitTransition: ((AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition)? = null,
    popEnterTransition: ((AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition)? = enterTransition,
    popExitTransition: ((AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition)? = exitTransition,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // Arguments are passed by position, so their order must follow composable's own parameter
    // order.
    composable(
        destination.routePattern,
        destination.arguments,
        destination.deepLinks,
        enterTransition,
        exitTransition,
        popEnterTransition,
        popExitTransition,
        content
    )
}
