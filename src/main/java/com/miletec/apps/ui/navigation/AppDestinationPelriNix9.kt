/*
 * Gives a navigation argument the NavType built by bigDecimalNavType and sets no default, so the
 * route must carry a value.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import app.util.bigDecimalNavType

object AppDestinationPelriNix9 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.bigDecimalNavType()
    }
}
