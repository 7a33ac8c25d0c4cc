package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Stateless singleton, so every caller shares this one instance. It stores nothing and only sets
 * two properties on the NavArgumentBuilder it is given.
 */
internal object AppDestinationPaymentMethods1 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(it: NavArgumentBuilder) {
        it.type = NavType.StringType
        // The type-then-nullable = true pair is repeated in many objects here. Each object sets them
        // itself, so editing one does not change the others.
        it.nullable = true
    }
}
