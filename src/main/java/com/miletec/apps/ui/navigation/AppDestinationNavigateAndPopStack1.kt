/*
 * Navigation options callback that pops the back stack up to destination id 0, non-inclusively.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavOptionsBuilder

internal object AppDestinationNavigateAndPopStack1 : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(0)
    }
}
