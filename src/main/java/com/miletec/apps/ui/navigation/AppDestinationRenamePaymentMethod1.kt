package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * The three RenamePaymentMethod objects have identical bodies, each setting only the type with NavType.StringType.
 */
internal object AppDestinationRenamePaymentMethod1 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(it: NavArgumentBuilder) {
        it.type = NavType.StringType
    }
}
