package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.y_2

/**
 * Plans1, Plans2 and Plans3 have identical bodies, and each makes the same d and c(true) calls as
 * PaymentMethods1.
 */
internal object AppDestinationPlans1 : Function1<h_2, Unit> {
    override fun invoke(it: h_2) {
        it.d(y_2.m)
        it.c(true)
    }
}
