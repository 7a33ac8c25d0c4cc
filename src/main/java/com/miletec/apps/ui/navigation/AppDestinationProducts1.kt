package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.y_2

internal object AppDestinationProducts1 : Function1<h_2, Unit> {
    override fun invoke(navArgument: h_2) {
        navArgument.type = y_2.StringType
        navArgument.nullable = true
    }
}
