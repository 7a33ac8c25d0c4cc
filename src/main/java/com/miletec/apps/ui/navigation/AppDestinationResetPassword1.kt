package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.y_2

/**
 * ResetPassword1 calls only d, while ResetPassword2 and ResetPassword3 also call c(true). Folding
 * them into one object would change which h_2 gets c(true).
 */
internal object AppDestinationResetPassword1 : Function1<h_2, Unit> {
    override fun invoke(navArgument: h_2) {
        navArgument.d(y_2.m)
    }
}
