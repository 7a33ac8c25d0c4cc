package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Unlike PlansPurchaseConfirmation 1 to 3, this object sets only the type and never nullable = true. Merging it
 * with them would change what its NavArgumentBuilder receives.
 */
internal object AppDestinationPlansPurchaseConfirmation4 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(it: NavArgumentBuilder) {
        it.type = NavType.StringType
    }
}
