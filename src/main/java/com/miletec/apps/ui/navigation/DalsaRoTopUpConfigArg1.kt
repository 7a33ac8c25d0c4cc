/*
 * Types a navigation argument as a string, setting no nullable flag, so null is not allowed.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object DalsaRoTopUpConfigArg1 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
