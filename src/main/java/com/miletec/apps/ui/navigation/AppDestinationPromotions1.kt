package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.y_2

internal object AppDestinationPromotions1 : Function1<h_2, Unit> {
    override fun invoke(it: h_2) {
        it.type = y_2.StringType
        it.nullable = true
    }
}
