/*
 * Draws the leading icon for one tab, choosing a drawable by the tab's category. Both icons have
 * no content description and are wrapped with the placeholder modifier.
 */
package lorrizo

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import es.joimobile.mijoimobile.R
import app.ui.components.AppIcon
import app.placeholders.withPlaceholder

class TabIconRenderer(private val category: LorriZoTab) {

    /**
     * Each LorriZoTab value needs its own branch here and in TabTitleProvider.
     */
    @Composable
    fun renderIcon() {
        when (category) {
            LorriZoTab.SMARTPHONES -> renderSmartphonesIcon()
            LorriZoTab.TV_OTHERS -> renderOthersIcon()
        }
    }

    @Composable
    private fun renderSmartphonesIcon() {
        // A null content description marks the icon as decorative for accessibility services, so
        // the tab title carries the meaning.
        AppIcon(
            drawableId = R.drawable.ic_line,
            contentDescription = null,
            modifier = withPlaceholder(Modifier),
        )
    }

    @Composable
    private fun renderOthersIcon() {
        AppIcon(
            drawableId = R.drawable.ic_devices,
            contentDescription = null,
            modifier = withPlaceholder(Modifier),
        )
    }
}
