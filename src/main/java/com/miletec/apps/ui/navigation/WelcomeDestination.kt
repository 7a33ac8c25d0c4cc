/*
 * Shows the welcome screen for its destination, with a view model resolved from the DI container,
 * and navigates to login when the screen's callback fires.
 */
package com.miletec.apps.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.miletec.apps.ui.publicarea.welcome.WelcomeViewModel
import org.kodein.di.compose.localDI
import welcome.WelcomeScreen

internal class WelcomeDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        appComposable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The view model's simple name is used as the DI tag
        val tag = WelcomeViewModel::class.simpleName
        val di = localDI()
        // Composing outside any view-model store owner fails at once, because the view model has
        // no store to live in.
        val owner = LocalViewModelStoreOwner.current ?: error("")
        // Remembering the holder keeps one lazy lookup across recompositions instead of building a
        // new one each time.
        val welcomeViewModel = remember {
            ViewModelLazy(
                WelcomeViewModel::class,
                { owner.viewModelStore },
                { WelcomeViewModelFactory(di, tag) }
            )
        }
        // The store lookup and factory run only on the first read of value, which happens during
        // this composition.
        WelcomeScreen(welcomeViewModel.value) {
            AppDestination.Login.navigateAndPopStack(
                navController,
                AppDestination.Login.createArguments(null)
            )
        }
    }
}
