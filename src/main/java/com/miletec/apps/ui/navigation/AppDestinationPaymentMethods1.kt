package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.y_2

/**
 * Stateless singleton, so every caller shares this one instance. It stores nothing and only sets
 * two properties on the h_2 it is given.
 */
internal object AppDestinationPaymentMethods1 : Function1<h_2, Unit> {
    override fun invoke(it: h_2) {
        it.type = y_2.StringType
        // The type-then-nullable = true pair is repeated in many objects here. Each object sets them
        // itself, so editing one does not change the others.
        it.nullable = true
    }
}
