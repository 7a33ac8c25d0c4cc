/*
 * Declares an optional String navigation argument: null is allowed and is also the default, so
 * omitting it yields null.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object AppDestinationSharedDataUsage1 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
        navArgument.defaultValue = null
        navArgument.nullable = true
    }
}
