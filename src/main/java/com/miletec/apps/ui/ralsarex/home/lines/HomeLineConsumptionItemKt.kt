/*
 * Draws one consumption entry on the home line screen in one of two layouts, chosen by a view type
 * that defaults to a feature flag value. The dispatcher passes the modifier and item on unchanged
 * to the linear layout, a label above a full-width bar, or to the circular layout, a round
 * indicator with a category icon beside the label. Both layouts take the context from composition
 * so toDisplay can format the label for their own view type. Both clamp negative progress to zero
 * and share the same test tags, so a UI test finds either layout under the same names.
 */
package com.miletec.apps.ui.ralsarex.home.lines

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import viewtype.ConsumptionViewType
import viewtype.ConsumptionViewType.CIRCULAR
import viewtype.ConsumptionViewType.LINEAR
import app.settings.FeatureFlags
import com.miletec.apps.ui.ralsarex.products.consumption.ConsumptionType.Category.CALLS
import com.miletec.apps.ui.ralsarex.products.consumption.ConsumptionType.Category.CALLS_TO_LANDLINE
import com.miletec.apps.ui.ralsarex.products.consumption.ConsumptionType.Category.CALLS_TO_MOBILE
import com.miletec.apps.ui.ralsarex.products.consumption.ConsumptionType.Category.DATA
import es.joimobile.mijoimobile.R
import app.ui.components.ConsumptionCircularProgressIndicator
import app.placeholders.withPlaceholder
import app.ui.spacers.HorizontalSpacer
import app.ui.spacers.VerticalSpacer
import app.text.AppColors
import app.text.IconSpec
import app.text.ProgressColors

@Composable
fun HomeLineConsumptionItem(
    modifier: Modifier = Modifier,
    viewType: ConsumptionViewType = FeatureFlags.consumptionViewType,
    consumption: ConsumptionItem
) = when (viewType) {
    // Circular layout: a progress ring with an icon, and the label to its right.
    CIRCULAR -> HomeCircularConsumptionItem(modifier, consumption)
    // Linear layout: the label stacked above a horizontal progress bar.
    LINEAR -> HomeLinearConsumptionItem(modifier, consumption)
    else -> {
    }
}


@Composable
fun HomeLinearConsumptionItem(
    modifier: Modifier = Modifier,
    consumption: ConsumptionItem
) {
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp
            )
    ) {
        // The label is formatted for LINEAR, so its text can differ from the circular layout's.
        Text(
            text = consumption.toDisplay(context, LINEAR),
            modifier = Modifier
                .withPlaceholder()
                .testTag("homeLineConsumptionItemText"),
        )
        VerticalSpacer(height = 4.dp)
        // Progress below zero, such as -1f, is clamped to 0 so the bar shows empty. Unlike the
        // circular layout, this bar has no separate disabled look.
        LinearProgressIndicator(
            progress = consumption.progress.coerceAtLeast(0f),
            modifier = Modifier
                .height(IconSpec.iconSpacing)
                .fillMaxWidth()
                .withPlaceholder()
                .testTag("homeLineConsumptionItemProgress"),
            color = consumption.color,
            trackColor = ProgressColors.trackColor
        )
    }
}

@Composable
fun HomeCircularConsumptionItem(
    modifier: Modifier = Modifier,
    consumption: ConsumptionItem
) {
    val context = LocalContext.current
    // The when covers exactly the four categories with no else branch, so adding a category means
    // adding an icon here.
    val iconRes = when (consumption.type) {
        DATA -> R.drawable.data
        CALLS -> R.drawable.call
        CALLS_TO_LANDLINE -> R.drawable.call_landline
        CALLS_TO_MOBILE -> R.drawable.call_mobile
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The placeholder uses CircleShape to match the round indicator. A progress of -1f gives
        // progress 0 with isDisabled true, and an Unlimited item hides its value whatever its
        // progress is.
        ConsumptionCircularProgressIndicator(
            modifier = Modifier
                .size(40.dp)
                .withPlaceholder(shape = CircleShape)
                .testTag("homeLineConsumptionItemProgress"),
            progress = consumption.progress.coerceAtLeast(0f),
            iconRes = iconRes,
            isHiddenValue = consumption is ConsumptionItem.Unlimited,
            isDisabled = consumption.progress == -1f
        )
        HorizontalSpacer(width = 16.dp)
        Text(
            text = consumption.toDisplay(context, CIRCULAR),
            modifier = Modifier
                .withPlaceholder()
                .testTag("homeLineConsumptionItemText"),
        )
    }
}
