package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.y_2

/**
 * The three PlansCatalog objects have identical bodies, each calling d with y_2.m and then
 * c(true).
 */
internal object AppDestinationPlansCatalog1 : Function1<h_2, Unit> {
    override fun invoke(it: h_2) {
        it.d(y_2.m)
        it.c(true)
    }
}
