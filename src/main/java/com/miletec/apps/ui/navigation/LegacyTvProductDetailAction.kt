package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * This targets LegacyTvProductDetail, not TvProductDetail, and both are opened without arguments.
 */
internal class LegacyTvProductDetailAction(val navController: t_2) : () -> Unit {
    override fun invoke() {
        AppDestination.LegacyTvProductDetail.navigate(
            navController,
        )
    }
}
