package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.y_2

/**
 * Stateless singleton, so every caller shares this one instance. It stores nothing and only makes
 * two calls on the h_2 it is given.
 */
internal object AppDestinationPaymentMethods1 : Function1<h_2, Unit> {
    override fun invoke(it: h_2) {
        it.d(y_2.m)
        // The d-then-c(true) pair is repeated in many objects here. Each object makes the calls
        // itself, so editing one does not change the others.
        it.c(true)
    }
}
