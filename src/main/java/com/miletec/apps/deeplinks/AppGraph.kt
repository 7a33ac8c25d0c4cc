package com.miletec.apps.deeplinks

import android.net.Uri
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController

/**
 * The nested graph a deep link lands in: the public area (onboarding), the logged-in area (home)
 * or none when the graph has no destination for the link. [rootPath] is the nested graph's route.
 */
sealed class AppGraph(val rootPath: String) {

    data object Onboarding : AppGraph("onboarding_graph")

    data object Home : AppGraph("home_graph")

    data object None : AppGraph("")

    companion object {

        /** The graph whose route is the nearest enclosing nested graph of [destination]. */
        fun fromDestination(destination: NavDestination): AppGraph {
            var parent: NavGraph? = destination.parent
            while (parent != null) {
                when (parent.route) {
                    Onboarding.rootPath -> return Onboarding
                    Home.rootPath -> return Home
                }
                parent = parent.parent
            }
            return None
        }

        /** The graph of the destination that [uri] matches in the controller's graph, if any. */
        fun fromPendingUri(navController: NavHostController, uri: Uri): AppGraph {
            val match = navController.graph.matchDeepLink(NavDeepLinkRequest.Builder.fromUri(uri).build())
                ?: return None
            return fromDestination(match.destination)
        }
    }
}
