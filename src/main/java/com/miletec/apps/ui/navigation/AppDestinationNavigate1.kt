/*
 * Navigation options callback that sets nothing, so every option stays default.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavOptionsBuilder

internal object AppDestinationNavigate1 : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {}
}
