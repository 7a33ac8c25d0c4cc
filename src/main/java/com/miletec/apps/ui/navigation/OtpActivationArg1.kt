/*
 * Types a navigation argument as a non-nullable string; invoking it changes nothing else on the
 * builder.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object OtpActivationArg1 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
