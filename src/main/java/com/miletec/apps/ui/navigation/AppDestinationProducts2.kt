package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.y_2
import com.miletec.apps.ui.ralsarex.products.HomeProductType

/**
 * This is the only object in this group that passes something other than y_2.m to d, and the only
 * one that calls b.
 */
internal object AppDestinationProducts2 : Function1<h_2, Unit> {
    override fun invoke(it: h_2) {
        // d receives y_2.m_2 applied to the HomeProductType class, not the shared y_2.m used
        // elsewhere.
        it.d(y_2.m_2(HomeProductType::class.java))
        // HomeProductType.NONE is referenced directly, so renaming or removing that constant
        // breaks this object at compile time.
        it.b(HomeProductType.NONE)
    }
}
