/*
 * Builds the Compose rows of the widget configuration screen: a list of account headers, and a
 * mixed list of account headers and phone lines. Both lists pad 24dp on each side, space items
 * 16dp apart and use the same test tag. Header and line rows fill the width and take clicks across
 * their whole area. Their texts and icons carry a placeholder modifier. A click passes back either
 * the chosen account, or the index and item of the chosen line.
 */
package com.miletec.apps.ui.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.placeholders.withPlaceholder
import app.ui.components.AppImage
import app.ui.components.BodySmallMediumEmphasisLeft
import app.ui.components.Heading5
import app.ui.spacers.HorizontalSpacer
import com.miletec.apps.ui.utils.formatSummary
import es.joimobile.mijoimobile.R

/**
 * Turns each account into a header that shows its formatted summary; tapping a header reports that
 * account.
 */
@Composable
fun WidgetAccountConfigurationItemList(
    modifier: Modifier = Modifier,
    items: List<WidgetAccountData>,
    onItemClick: (WidgetAccountData) -> Unit = {}
) {
    // The index is ignored here, because the click needs only the item itself.
    VerticalIndexedList(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .testTag("widgetConfigItemList"),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        items = items
    ) { _, item ->
        WidgetConfigurationHeaderItem(
            text = item.accountSummary.formatSummary(LocalContext.current),
            onClick = { onItemClick(item) }
        )
    }
}

/**
 * Centers the text in a full-width box, so a tap anywhere on the row counts, not only on the text.
 */
@Composable
fun WidgetConfigurationHeaderItem(
    text: String,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .clickable { onClick() }
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Heading5(
            modifier = Modifier
                .withPlaceholder()
                .testTag("widgetConfigAccountItem"),
            text = text
        )
    }
}

/**
 * Shows an icon with a circular placeholder, then a 24dp gap, then the text, all vertically
 * centered and aligned to the start.
 */
@Composable
fun WidgetConfigurationLineItem(
    iconRes: Int,
    text: String,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppImage(
            drawableId = iconRes,
            contentDescription = null,
            modifier = Modifier.withPlaceholder(shape = CircleShape)
        )
        HorizontalSpacer(width = 24.dp)
        BodySmallMediumEmphasisLeft(
            modifier = Modifier
                .withPlaceholder()
                .testTag("widgetConfigLineItem"),
            text = text
        )
    }
}

/**
 * Renders headers and phone lines in the given order; only phone lines react to taps, and they
 * report the index that VerticalIndexedList supplies together with the line item.
 */
@Composable
fun WidgetLineConfigurationItemList(
    modifier: Modifier = Modifier,
    items: List<WidgetLineItem>,
    onItemClick: (Int, WidgetLineItem.PhoneLineItem) -> Unit = { _, _ -> }
) {
    VerticalIndexedList(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .testTag("widgetConfigItemList"),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        items = items
    ) { index, item ->
        when (item) {
            is WidgetLineItem.AccountLineItem -> {
                // No onClick is passed, so the default empty handler applies and account headers
                // in this list ignore taps.
                WidgetConfigurationHeaderItem(
                    text = item.accountSummary.formatSummary(LocalContext.current)
                )
            }
            is WidgetLineItem.PhoneLineItem -> {
                // The icon comes from a when used as a value, so it must cover every LineType;
                // adding a type means adding its drawable here.
                WidgetConfigurationLineItem(
                    iconRes = when (item.configuration.lineType) {
                        LineConfiguration.LineType.MOBILE -> R.drawable.img_mobile_line
                        LineConfiguration.LineType.LANDLINE -> R.drawable.img_landline
                    },
                    text = item.configuration.name,
                    onClick = {
                        onItemClick.invoke(index, item)
                    }
                )
            }
        }
    }
}
