package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import com.miletec.apps.ui.ralsarex.products.HomeProductType

/**
 * This is the only object in this group that passes something other than NavType.StringType as the type, and the only
 * one that sets a default value.
 */
internal object AppDestinationProducts2 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(it: NavArgumentBuilder) {
        // the type is NavType.EnumType applied to the HomeProductType class, not the shared NavType.StringType used
        // elsewhere.
        it.type = NavType.EnumType(HomeProductType::class.java)
        // HomeProductType.NONE is referenced directly, so renaming or removing that constant
        // breaks this object at compile time.
        it.defaultValue = HomeProductType.NONE
    }
}
