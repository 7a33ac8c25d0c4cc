package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController
import app.ui.stc.StcInfo

/** Navigation lambda as a named class: opens the STC confirmation for the given [StcInfo]. */
class PelriNixNavigation(private val navController: NavHostController) :
    (StcInfo) -> Unit {
    /**
     * The whole StcInfo goes into the arguments, so the destination receives it without any
     * filtering here.
     */
    override fun invoke(stcInfo: StcInfo) {
        AppDestination.PelriNix.navigate(
            navController,
            AppDestination.PelriNix.createArguments(stcInfo),
        )
    }
}
