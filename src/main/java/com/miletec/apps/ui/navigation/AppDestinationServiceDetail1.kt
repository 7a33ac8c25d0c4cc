package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.y_2

/**
 * Only d is called here, with no c or b call afterwards.
 */
internal object AppDestinationServiceDetail1 : Function1<h_2, Unit> {
    override fun invoke(it: h_2) {
        it.d(y_2.m)
    }
}
