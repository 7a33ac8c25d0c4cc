/*
 * Wraps a NavHostController as a no-argument callback that opens the LegacyTvProductDetail
 * destination.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class LegacyTvProductDetailAction(val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppDestination.LegacyTvProductDetail.navigate(
            navController,
        )
    }
}
