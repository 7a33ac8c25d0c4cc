package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Argument builder that sets this argument's type to NavType.StringType; every other argument setting keeps
 * its default.
 */
internal object AppDestinationUserNotificationsConfigList1 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
