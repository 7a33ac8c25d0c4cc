package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.y_2

/**
 * Plans1, Plans2 and Plans3 have identical bodies, and each makes the same type and nullable = true calls as
 * PaymentMethods1.
 */
internal object AppDestinationPlans1 : Function1<h_2, Unit> {
    override fun invoke(it: h_2) {
        it.type = y_2.StringType
        it.nullable = true
    }
}
