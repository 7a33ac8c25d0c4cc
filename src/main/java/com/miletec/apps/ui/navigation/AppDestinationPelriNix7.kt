package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import app.util.bigDecimalNavType

object AppDestinationPelriNix7 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        // Custom type from bigDecimalNavType over NavType; required, no default given.
        navArgument.type = NavType.bigDecimalNavType()
    }
}
