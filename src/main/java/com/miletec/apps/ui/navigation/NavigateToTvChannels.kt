/*
 * Callback taking a TV tariff id: opens the TvChannels destination with arguments built from that
 * id.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavController

internal class NavigateToTvChannels(
    val navController: NavController
) : (String) -> Unit {
    override fun invoke(tvTariffId: String) {
        AppDestination.TvChannels.navigate(navController, AppDestination.TvChannels.createArguments(tvTariffId))
    }
}
