/*
 * Renders one consumption entry of a product line in either a circular or a linear layout.
 * ProductsLineConsumptionItem picks the layout from a view type that defaults to a feature flag.
 * Both layouts read the same ConsumptionDetails and ask it for text pieces (remaining, usage,
 * sharing link, plan info, add-bonus), passing their own view type so the wording can differ per
 * layout. Every optional piece is drawn only when its builder returns non-null. The loading state
 * from LocalLoadingState disables the clickable links, and withPlaceholder is applied to the drawn
 * elements.
 */
package com.miletec.apps.ui.ralsarex.products.consumption

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import viewtype.ConsumptionViewType
import app.settings.FeatureFlags
import app.placeholders.LocalLoadingState
import app.placeholders.withPlaceholder
import app.text.AppColors
import app.text.IconSpec
import app.text.ProgressColors
import app.ui.components.ConsumptionCircularProgressIndicator
import app.ui.spacers.HorizontalSpacer
import app.ui.spacers.VerticalSpacer
import com.miletec.apps.ui.ralsarex.products.consumption.ConsumptionType.Category
import es.joimobile.mijoimobile.R
import kotlin.ranges.coerceAtLeast

/**
 * Circular layout: an 80 dp ring with a category icon on the left, and a column of texts on the
 * right.
 */
@Composable
internal fun ProductsCircularConsumptionItem(
    modifier: Modifier = Modifier,
    consumption: ConsumptionDetails,
    onSharedDataClick: (() -> Unit)? = { },
    onAddBundleClick: () -> Unit = { }
) {
    // The text builders take a Context, so strings are resolved from the current composition's
    // context.
    val context = LocalContext.current
    // While this is true, the sharing and add-bonus links stay drawn but ignore clicks.
    val loading = LocalLoadingState.current

    // Fixed to CIRCULAR whatever the feature flag says, so every builder below formats for this
    // layout.
    val viewType = ConsumptionViewType.CIRCULAR

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A progress of -1f is clamped to 0f here and also sets isHiddenValue, so the ring gets a
        // valid value while its value is hidden; for example -1f draws as 0 with the value hidden.
        ConsumptionCircularProgressIndicator(
            modifier = Modifier
                .size(80.dp)
                .withPlaceholder(shape = CircleShape)
                .testTag("productsLineConsumptionItemProgress"),
            progress = consumption.progress.coerceAtLeast(0f),
            iconRes = when (consumption.type) {
                // The when is an argument expression, so it must cover every Category; a new
                // category fails to compile until it gets an icon here.
                Category.DATA -> R.drawable.data
                Category.CALLS -> R.drawable.call
                Category.CALLS_TO_LANDLINE -> R.drawable.call_landline
                Category.CALLS_TO_MOBILE -> R.drawable.call_mobile
            },
            isDisabled = consumption is ConsumptionDetails.NotRenewedPlan,
            isHiddenValue = consumption.progress == -1f
        )

        HorizontalSpacer(width = 16.dp)

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier
                    .withPlaceholder()
                    .testTag("productsLineConsumptionItemText"),
                text = consumption.remainingSummary(context, viewType)
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The total usage text appears only when usageSummary returns non-null.
                consumption.usageSummary(context, viewType)?.let { totalUsage ->
                    Text(
                        modifier = Modifier
                            .withPlaceholder()
                            .testTag("productsLineConsumptionTotalUsageText"),
                        text = totalUsage
                    )
                }

                // Passing null for onSharedDataClick hides the sharing link even if the
                // consumption could build one. The default empty lambda keeps the link shown but
                // inert. The same callback goes both to sharingLink and to the click handler.
                onSharedDataClick?.let { onClick ->
                    consumption.sharingLink(context, viewType, onClick)?.let {
                        Text(
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .withPlaceholder()
                                .testTag("productsLineConsumptionSharedDataUsageLinkText")
                                .clickable(
                                    enabled = !loading,
                                    onClick = { onClick() }
                                ),
                            text = it
                        )
                    }
                }
            }

            // Plan info, tagged as pay-per-use, sits under the usage row and is omitted when
            // planInfo returns null.
            consumption.planInfo(context, viewType)?.let {
                Text(
                    modifier = Modifier
                        .withPlaceholder()
                        .testTag("productsLineConsumptionPayPerUseText"),
                    text = it
                )
            }

            // In this layout the add-bonus link sits at the bottom of the column, after the plan
            // info.
            consumption.addBonusButton(context, viewType)?.let {
                Text(
                    modifier = Modifier
                        .withPlaceholder()
                        .testTag("productsLineConsumptionAddBundleLink")
                        .clickable(
                            enabled = !loading,
                            onClick = { onAddBundleClick() }
                        ),
                    text = it
                )
            }
        }
    }
}

/**
 * Dispatches on viewType to one of the two layouts, forwarding all arguments unchanged; callers
 * can override the feature-flag default per call.
 */
@Composable
internal fun ProductsLineConsumptionItem(
    modifier: Modifier = Modifier,
    viewType: ConsumptionViewType = FeatureFlags.consumptionViewType,
    consumption: ConsumptionDetails,
    onSharedDataClick: (() -> Unit)? = { },
    onAddBundleClick: () -> Unit = { }
) {
    // The when covers both view types, so a new ConsumptionViewType must get a branch here.
    when (viewType) {
        ConsumptionViewType.LINEAR -> ProductsLinearConsumptionItem(
            modifier = modifier,
            consumption = consumption,
            onSharedDataClick = onSharedDataClick,
            onAddBundleClick = onAddBundleClick
        )

        ConsumptionViewType.CIRCULAR -> ProductsCircularConsumptionItem(
            modifier = modifier,
            consumption = consumption,
            onSharedDataClick = onSharedDataClick,
            onAddBundleClick = onAddBundleClick
        )
    }
}

/**
 * Linear layout: the remaining text and the add-bonus link on one row, a full-width bar under
 * them, then right-aligned usage, sharing and plan texts.
 */
@Composable
internal fun ProductsLinearConsumptionItem(
    modifier: Modifier = Modifier,
    consumption: ConsumptionDetails,
    onSharedDataClick: (() -> Unit)? = { },
    onAddBundleClick: () -> Unit = { }
) {
    // The text builders need this context to resolve their strings.
    val context = LocalContext.current
    val loading = LocalLoadingState.current

    // Fixed to LINEAR so every builder formats for the bar layout.
    val viewType = ConsumptionViewType.LINEAR

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives this text only the width left over after the add-bonus link is
            // measured, so the link keeps its room on the same row.
            Text(
                modifier = Modifier
                    .withPlaceholder()
                    .weight(1f)
                    .testTag("productsLineConsumptionItemText"),
                text = consumption.remainingSummary(context, viewType),
                overflow = TextOverflow.Ellipsis
            )

            // Unlike the circular layout, the add-bonus link sits beside the remaining text at the
            // top.
            consumption.addBonusButton(context, viewType)?.let {
                Text(
                    modifier = Modifier
                        .withPlaceholder()
                        .padding(bottom = 1.dp)
                        .testTag("productsLineConsumptionAddBundleLink")
                        .clickable(
                            enabled = !loading,
                            onClick = { onAddBundleClick() }
                        ),
                    text = it
                )
            }
        }

        VerticalSpacer(height = 4.dp)

        // There is no hidden-value handling here: a progress of -1f is clamped and drawn as an
        // empty bar. The bar colour comes from the consumption, while the track colour is shared.
        LinearProgressIndicator(
            modifier = Modifier
                .height(IconSpec.iconSpacing)
                .fillMaxWidth()
                .withPlaceholder()
                .testTag("productsLineConsumptionItemProgress"),
            progress = consumption.progress.coerceAtLeast(0f),
            color = consumption.color,
            trackColor = ProgressColors.trackColor,
        )

        // Passes LINEAR directly, which is the same value as viewType above.
        consumption.usageSummary(context, ConsumptionViewType.LINEAR)?.let { totalUsage ->
            Text(
                modifier = Modifier
                    .withPlaceholder()
                    .testTag("productsLineConsumptionTotalUsageText")
                    .align(Alignment.End),
                text = totalUsage
            )
        }

        // The sharing link is only composed when a callback is given and sharingLink returns text.
        // It is right-aligned under the bar and not clickable while loading.
        onSharedDataClick?.let { onClick ->
            consumption.sharingLink(context, viewType, onClick)?.let {
                Text(
                    modifier = Modifier
                        .withPlaceholder()
                        .testTag("productsLineConsumptionSharedDataUsageLinkText")
                        .align(Alignment.End)
                        .clickable(
                            enabled = !loading,
                            onClick = { onClick() }
                        ),
                    text = it
                )
            }
        }

        // Plan info closes the column, right-aligned, and is omitted when planInfo returns null.
        consumption.planInfo(context, viewType)?.let {
            Text(
                modifier = Modifier
                    .withPlaceholder()
                    .testTag("productsLineConsumptionPayPerUseText")
                    .align(Alignment.End),
                text = it
            )
        }
    }
}
