/*
 * Sets a navigation argument's type to the custom NavType returned by bigDecimalNavType; with no
 * default, callers must supply it.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import app.util.bigDecimalNavType

object AppDestinationPelriNix8 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.bigDecimalNavType()
    }
}
