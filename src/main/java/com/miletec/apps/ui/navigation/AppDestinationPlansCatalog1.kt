package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * The three PlansCatalog objects have identical bodies, each setting the type with NavType.StringType and then
 * nullable = true.
 */
internal object AppDestinationPlansCatalog1 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(it: NavArgumentBuilder) {
        it.type = NavType.StringType
        it.nullable = true
    }
}
