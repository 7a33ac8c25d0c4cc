/*
 * Wraps a NavHostController as a no-argument callback that opens TvProductDetail.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class TvProductDetailAction(val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppDestination.TvProductDetail.navigate(
            navController,
        )
    }
}
