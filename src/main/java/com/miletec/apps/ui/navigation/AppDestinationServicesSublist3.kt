/*
 * Types a navigation argument as the ServiceGroupType enum; route text must name one of its
 * constants, and no default makes it required.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import com.miletec.apps.domain.services.ServiceGroupType

object AppDestinationServicesSublist3 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.EnumType(ServiceGroupType::class.java)
    }
}
