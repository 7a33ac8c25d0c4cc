package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.y_2

/**
 * Unlike PlansPurchaseConfirmation 1 to 3, this object sets only the type and never nullable = true. Merging it
 * with them would change what its h_2 receives.
 */
internal object AppDestinationPlansPurchaseConfirmation4 : Function1<h_2, Unit> {
    override fun invoke(it: h_2) {
        it.type = y_2.StringType
    }
}
