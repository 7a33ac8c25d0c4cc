/*
 * Applied to a NavArgumentBuilder, this fixes the argument type to String and leaves it required
 * and non-null.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object AppDestinationPelriNix6 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
