package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.y_2

/**
 * Like ResetPassword1, this sets the type without nullable = true.
 */
internal object AppDestinationResetPasswordTokenValidation1 : Function1<h_2, Unit> {
    override fun invoke(navArgument: h_2) {
        navArgument.type = y_2.StringType
    }
}
