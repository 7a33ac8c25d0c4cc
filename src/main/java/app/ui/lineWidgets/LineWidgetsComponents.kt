/*
 * Draws one line-widget row: a title and body text stacked on the left, and a status control on
 * the right. When added is true the control is a checked indicator; when false it is an add button
 * that calls onClick. Both texts get the placeholder modifier, and onClick reaches only the add
 * button.
 */
package app.ui.lineWidgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.placeholders.placeholder
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.Heading5
import es.joimobile.mijoimobile.R

/**
 * The default onClick does nothing, so a caller that omits it gets an add button with no effect.
 */
@Composable
fun LineWidgetContainer(
    title: String,
    text: String,
    added: Boolean,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column all the width the button leaves, so long text wraps
        // instead of pushing the button off the row.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            Heading5(
                modifier = Modifier
                    .placeholder()
                    .testTag("widgetsContainerTitle"),
                text = title
            )
            BodyMediumEmphasisLeft(
                modifier = Modifier.placeholder(),
                text = text
            )
        }
        LineWidgetStatusButton(added, onClick)
    }
}

@Composable
private fun LineWidgetStatusButton(
    added: Boolean,
    onClick: () -> Unit
) {
    when (added) {
        true -> {
            ButtonAddCheckedComponent()
        }
        false -> {
            ButtonAddInactiveComponent(
                text = stringResource(R.string.widgets_add_button_text),
                onClick = onClick,
            )
        }
    }
}
