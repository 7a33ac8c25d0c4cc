package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * ResetPassword1 sets only the type, while ResetPassword2 and ResetPassword3 also set nullable = true. Folding
 * them into one object would change which argument gets nullable = true.
 */
internal object AppDestinationResetPassword1 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
