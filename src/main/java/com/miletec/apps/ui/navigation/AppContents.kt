package com.miletec.apps.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.di.NavHostControllerLocal
import com.miletec.apps.ui.publicarea.splash.SplashScreen
import com.miletec.apps.ui.publicarea.splash.SplashViewModel

/**
 * The Splash destination: the splash screen over the view model whose result AppNavGraph's splash
 * logic routes.
 */
@Composable
internal fun SplashContent(viewModel: SplashViewModel) {
    SplashScreen(viewModel)
}

/**
 * The Welcome destination, drawn by [WelcomeDestination] over the entry being shown.
 */
@Composable
internal fun AnimatedContentScope.WelcomeContent(navController: NavHostController) {
    val destination = remember(navController) { WelcomeDestination(navController) }
    val entry = navController.currentBackStackEntry ?: return
    destination(this, entry)
}

/**
 * The developer menu (debug and stage builds): opens the remote-config editor and the
 * notifications debug list, or goes back.
 */
@Composable
internal fun AppDestinationDebugContent() {
    val navController = NavHostControllerLocal.current.navController
    val entries = remember(navController) {
        listOf(
            "Edit remote config" to HomeGraph40NavigateEditRemoteConfig(navController),
            "User notifications" to HomeGraph40NavigateRenmeLorDebug(navController),
            "Back" to HomeGraph40NavigateUp(navController),
        )
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        entries.forEach { (label, onClick) ->
            TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
                Text(text = label)
            }
        }
    }
}
