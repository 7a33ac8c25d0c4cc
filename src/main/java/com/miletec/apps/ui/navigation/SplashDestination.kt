/*
 * Renders the splash screen for its navigation destination and passes it a view model that is
 * obtained only when the destination first composes.
 */
package com.miletec.apps.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.NavBackStackEntry
import com.miletec.apps.ui.publicarea.splash.SplashScreen
import com.miletec.apps.ui.publicarea.splash.SplashViewModel

/**
 * Destination for Splash.
 */
internal class SplashDestination(
    private val splashViewModel: ViewModelLazy<SplashViewModel>,
) {
    /**
     * What to display when destination is active in back stack.
     */
    @Composable
    operator fun invoke(
        appComposable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Later recompositions read the same cached holder, so the screen keeps one view model
        // instance.
        SplashScreen(splashViewModel())
    }

    private fun splashViewModel() = splashViewModel.value
}
