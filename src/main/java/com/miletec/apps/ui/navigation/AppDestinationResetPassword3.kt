/*
 * Makes the passed builder a nullable string argument with the same two assignments that
 * ResetPassword2 makes.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object AppDestinationResetPassword3 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(it: NavArgumentBuilder) {
        it.type = NavType.StringType
        it.nullable = true
    }
}
