/*
 * Types a navigation argument as the LineType enum, turning its route text back into one of that
 * enum's constants.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import com.miletec.apps.ui.ralsarex.products.HomeProductItem

internal object DailyConsumptionArg4 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.EnumType(HomeProductItem.LineItem.LineType::class.java)
    }
}
