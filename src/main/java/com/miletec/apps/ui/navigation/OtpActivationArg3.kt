/*
 * Types a navigation argument as the ActivationType enum, so its route text becomes one of that
 * enum's constants.
 */
package com.miletec.apps.ui.navigation

import app.viewmodel.ActivationType
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object OtpActivationArg3 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.EnumType(ActivationType::class.java)
    }
}
