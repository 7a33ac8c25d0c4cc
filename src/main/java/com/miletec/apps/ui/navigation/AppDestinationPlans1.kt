package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Plans1, Plans2 and Plans3 have identical bodies, and each makes the same type and nullable = true calls as
 * PaymentMethods1.
 */
internal object AppDestinationPlans1 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(it: NavArgumentBuilder) {
        it.type = NavType.StringType
        it.nullable = true
    }
}
