package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.y_2

/**
 * The three RenamePaymentMethod objects have identical bodies, each setting only the type with y_2.StringType.
 */
internal object AppDestinationRenamePaymentMethod1 : Function1<h_2, Unit> {
    override fun invoke(it: h_2) {
        it.type = y_2.StringType
    }
}
