/*
 * Stores a modifier and six callbacks at construction, then renderSummary passes them with each
 * view data into TariffSummaryScreenContent.
 */
package com.miletec.apps.ui.ralsarex.tariffs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TariffSummaryContent(
    private val modifier: Modifier,
    private val onBack: () -> Unit,
    private val onBundleSelected: (String) -> Unit,
    private val onDeviceSelected: (String) -> Unit,
    private val onTariffSelected: (String) -> Unit,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
) {
    @Composable
    fun renderSummary(
        tariffSummaryViewData: TariffSummaryViewData
    ) {
        // Arguments are positional, so their order must match TariffSummaryScreenContent's
        // parameter list exactly.
        TariffSummaryScreenContent(
            modifier, tariffSummaryViewData,
            onBack, onBundleSelected, onDeviceSelected,
            onTariffSelected, onConfirm, onCancel,
        )
    }
}
