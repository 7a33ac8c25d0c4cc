package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.y_2

/**
 * The three RenamePaymentMethod objects have identical bodies, each calling only d with y_2.m.
 */
internal object AppDestinationRenamePaymentMethod1 : Function1<h_2, Unit> {
    override fun invoke(it: h_2) {
        it.d(y_2.m)
    }
}
