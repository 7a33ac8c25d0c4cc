package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * This targets TvProductDetail, while LegacyTvProductDetailAction targets a separate destination.
 */
internal class TvProductDetailAction(val navController: t_2) : () -> Unit {
    override fun invoke() {
        AppDestination.TvProductDetail.navigate(
            navController,
        )
    }
}
