/*
 * Renders a full-width home section card with the device deals title, holding one image list item
 * whose click goes to the caller's onClick; test tags mark the column and the item for UI tests.
 */
package ui.lorrizo

import app.alert.HomeSectionCard
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import es.joimobile.mijoimobile.R
import app.ui.listitems.TwoLinesImageListItem

@Composable
fun HomeLorriZoScreen(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("homeLorriZoContent")
    ) {
        // The unnamed true fills HomeSectionCard's second parameter; Kotlin allows this mix only
        // while every argument sits in its declared position.
        HomeSectionCard(
            modifier = Modifier.fillMaxWidth(),
            true,
            title = stringResource(R.string.home_device_deals_section_title)
        ) {
            TwoLinesImageListItem(
                modifier = Modifier.testTag("homeLorriZoContainer"),
                icon = R.drawable.img_device_deals,
                text = stringResource(R.string.home_device_deals_title),
                subText = stringResource(R.string.home_device_deals_text),
                onClick = onClick
            )
        }
    }
}
