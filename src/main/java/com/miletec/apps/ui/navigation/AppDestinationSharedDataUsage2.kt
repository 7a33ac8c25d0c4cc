/*
 * Declares a String navigation argument that accepts null and defaults to null when the route
 * leaves it out.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object AppDestinationSharedDataUsage2 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
        navArgument.defaultValue = null
        navArgument.nullable = true
    }
}
