package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.y_2

/**
 * Only d is called here. c(true) is not, unlike the Plans and Promotions objects.
 */
internal object AppDestinationRegister1 : Function1<h_2, Unit> {
    override fun invoke(it: h_2) {
        it.d(y_2.m)
    }
}
