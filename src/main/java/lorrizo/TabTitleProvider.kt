/*
 * Resolves the localized title string for a tab from its category, with one string resource per
 * LorriZoTab value.
 */
package lorrizo

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import es.joimobile.mijoimobile.R

class TabTitleProvider(private val category: LorriZoTab) {

    @Composable
    fun getTabTitle(): String = when (category) {
        LorriZoTab.SMARTPHONES -> stringResource(R.string.device_deals_smartphone_tab_title)
        LorriZoTab.TV_OTHERS -> stringResource(R.string.device_deals_others_tab_title)
    }
}
