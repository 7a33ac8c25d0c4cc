/*
 * Types a navigation argument as the ServiceType enum, parsed from route text by constant name; it
 * has no default, so it is required.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import app.services.ServiceType

object AppDestinationServiceDetail3 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.EnumType(ServiceType::class.java)
    }
}
