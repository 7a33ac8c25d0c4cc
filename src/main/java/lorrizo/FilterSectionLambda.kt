/*
 * Shows a filter section's heading by resolving the section's label string resource into a
 * Heading5; ComposableSingletons calls it through filterSectionContent with an index and section.
 */
package lorrizo

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.devices.deals.FilterSection
import app.ui.components.Heading5

/** Heading of a filter section in the bottom sheet. */
internal object FilterSectionLambda {
    @Suppress("ktlint")
    @Composable
    operator fun invoke(i: Int, it: FilterSection) {
        // Every section heading carries the same test tag, so UI tests match them as a group.
        Heading5(
            modifier = Modifier.testTag("deviceDealFilterBottomSheetFilterSectionText"),
            text = stringResource(it.label)
        )
    }
}
