package com.miletec.apps.ui.navigation

import androidx.navigation.h_2
import androidx.navigation.y_2

/**
 * ResetPassword1 sets only the type, while ResetPassword2 and ResetPassword3 also set nullable = true. Folding
 * them into one object would change which argument gets nullable = true.
 */
internal object AppDestinationResetPassword1 : Function1<h_2, Unit> {
    override fun invoke(navArgument: h_2) {
        navArgument.type = y_2.StringType
    }
}
