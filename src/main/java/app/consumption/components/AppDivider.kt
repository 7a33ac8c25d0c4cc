/*
 * Lays out a section label over a full-width divider; the label is marked for placeholder display
 * and tagged for tests, and the line sits 8 dp below it in the palette's divider colour.
 */
package app.consumption.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.placeholders.withPlaceholder
import app.text.AppColors
import app.ui.components.BodySmallMediumEmphasisLeft

/** A section's label with a divider line under it, across the whole width. */
@Composable
fun AppDivider(modifier: Modifier = Modifier, text: String) {
    Column(modifier = modifier.fillMaxWidth()) {
        BodySmallMediumEmphasisLeft(
            modifier = Modifier.withPlaceholder().testTag("appDividerText"),
            text = text,
        )
        // The top padding applies within the full width, so the line still spans the column and
        // only moves down.
        Divider(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), color = AppColors.palette.divider)
    }
}
