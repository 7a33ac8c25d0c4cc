package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.NavType
import androidx.navigation.y_2
import com.miletec.apps.ui.ralsarex.products.HomeProductType

/**
 * This is the only object in this group that passes something other than y_2.StringType as the type, and the only
 * one that sets a default value.
 */
internal object AppDestinationProducts2 : Function1<h_2, Unit> {
    override fun invoke(it: h_2) {
        // the type is NavType.EnumType applied to the HomeProductType class, not the shared y_2.StringType used
        // elsewhere.
        it.type = NavType.EnumType(HomeProductType::class.java)
        // HomeProductType.NONE is referenced directly, so renaming or removing that constant
        // breaks this object at compile time.
        it.defaultValue = HomeProductType.NONE
    }
}
