/*
 * Binds a NavHostController to a no-argument callback that navigates to
 * AppDestination.EditRemoteConfig on every call.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

class HomeGraph40NavigateEditRemoteConfig(
    private val navController: NavHostController
) : () -> Unit  {

    override fun invoke() {
        AppDestination.EditRemoteConfig.navigate(navController)
    }

}
