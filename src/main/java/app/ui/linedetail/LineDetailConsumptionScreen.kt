/*
 * Renders a line's consumption card. ResourceContainer unwraps a Resource of view data, and once
 * data is there it is drawn as a header, up to two consumption items, an additional-charges block
 * and a button. The public screen only forwards to a private overload that takes the Resource, and
 * that overload calls the public one that takes plain view data, so callers that already hold the
 * data can skip the Resource step. Click callbacks pass down unchanged from the screen to the
 * items and the button, and the loading composition local decides whether the button or a
 * placeholder is drawn.
 */
package app.ui.linedetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.placeholders.LocalLoadingState
import app.placeholders.withPlaceholder
import app.ui.components.Heading4
import app.ui.components.ResourceContainer
import app.ui.components.bodySmallErrorLeft
import app.ui.spacers.VerticalSpacer
import app.ui.components.BodySmallMediumEmphasisLeft
import buttons.ButtonOutlineDefaultMedium
import com.miletec.apps.ui.ralsarex.products.consumption.LineDetailConsumptionViewData
import com.miletec.apps.ui.ralsarex.products.consumption.ProductsLineConsumptionItem
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * Entry point for callers holding a Resource. Every callback defaults to a no-op, so a caller that
 * passes none gets a card whose buttons do nothing.
 */
@Composable
fun LineDetailConsumptionScreen(
    modifier: Modifier = Modifier,
    lineDetailConsumptionResource: Resource<LineDetailConsumptionViewData>,
    isPrepaid: Boolean,
    onDetailsClick: () -> Unit = {},
    onToggle: (Boolean) -> Unit = {},
    onAdditionalChargesClick: () -> Unit = {},
) {
    // This call resolves to the private overload through its resource parameter, since the
    // viewData overload has the same name and otherwise matching parameters.
    LineDetailConsumptionContent(
        modifier = modifier,
        resource = lineDetailConsumptionResource,
        isPrepaid = isPrepaid,
        onDetailsClick = onDetailsClick,
        onToggle = onToggle,
        onAdditionalChargesClick = onAdditionalChargesClick,
    )
}

@Composable
private fun LineDetailConsumptionContent(
    modifier: Modifier = Modifier,
    resource: Resource<LineDetailConsumptionViewData>,
    isPrepaid: Boolean,
    onDetailsClick: () -> Unit = {},
    onToggle: (Boolean) -> Unit = {},
    onAdditionalChargesClick: () -> Unit = {},
) {
    // The view data is built only from the stores (its constructor is private), so there is no
    // placeholder item: nothing is drawn while it loads.
    ResourceContainer(
        resource = resource,
        content = { viewData ->
            LineDetailConsumptionContent(
                modifier = modifier,
                viewData = viewData,
                isPrepaid = isPrepaid,
                onDetailsClick = onDetailsClick,
                onToggle = onToggle,
                onAdditionalChargesClick = onAdditionalChargesClick,
            )
        },
    )
}

/**
 * Public, so callers with view data already in hand can draw the card without a Resource. The
 * 16.dp padding is added on top of whatever modifier is passed in.
 */
@Composable
fun LineDetailConsumptionContent(
    modifier: Modifier = Modifier,
    viewData: LineDetailConsumptionViewData,
    isPrepaid: Boolean,
    onDetailsClick: () -> Unit = {},
    onToggle: (Boolean) -> Unit = {},
    onAdditionalChargesClick: () -> Unit = {},
) {
    Column(modifier = modifier.padding(16.dp)) {
        // Each section gets a fresh Modifier rather than the caller's, so the caller's modifier
        // affects only the outer Column.
        LineDetailConsumptionHeader(Modifier, viewData, isPrepaid)
        LineDetailConsumptionProgress(Modifier, viewData, onDetailsClick, onToggle)
        LineDetailConsumptionAdditionalCharges(
            modifier = Modifier.padding(bottom = 20.dp),
            additionalCharges = viewData.additionalCharges,
        )
        // While LocalLoadingState is true, a full-width 40.dp placeholder box stands in the
        // button's slot instead of the button.
        if (LocalLoadingState.current) {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .withPlaceholder(),
            )
        } else {
            ButtonOutlineDefaultMedium(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                text = stringResource(R.string.line_usage_additional_charges_button),
                enabled = !LocalLoadingState.current,
                onClick = onAdditionalChargesClick,
            )
        }
    }
}

@Composable
private fun LineDetailConsumptionHeader(
    modifier: Modifier = Modifier,
    viewData: LineDetailConsumptionViewData,
    isPrepaid: Boolean,
) {
    // The context is read here, outside the branches, so getQuantityString can be called from both
    // the prepaid and postpaid paths below.
    val context = LocalContext.current
    Column(
        modifier = modifier,
    ) {
        // Heading
        Heading4(
            modifier = Modifier.withPlaceholder(),
            text = stringResource(R.string.line_usage_title, viewData.lineNumber),
        )

        // Spacer 4.dp
        VerticalSpacer(height = 4.dp)

        // usage information text
        if (isPrepaid) {
            // Only prepaid lines can show the expired message. When the plan is expired, the
            // remaining-days text is not drawn, even if usageDaysRemaining is set.
            if (viewData.isPlanExpired) {
                // plan expired
                bodySmallErrorLeft(
                    modifier = Modifier.testTag("productsLineConsumptionTopUpText"),
                    text = stringResource(R.string.line_usage_recharged),
                )

                // Spacer 16.dp
                VerticalSpacer(height = 16.dp)
            } else {
                // The count is passed twice: as an Int to pick the plural form, and as the format
                // argument. For days = 1 the resource's singular form is chosen, and for 5 the
                // plural one. A null count draws neither the text nor its spacer.
                viewData.usageDaysRemaining?.let { days ->
                    val text =
                        context.resources.getQuantityString(R.plurals.line_prepaid_usage_days_remaining, days.toInt(), days)

                    BodySmallMediumEmphasisLeft(text = text, modifier = modifier.testTag("productsLineConsumptionDaysRemainingText"))

                    // Spacer 16.dp
                    VerticalSpacer(height = 16.dp)
                }
            }
        } else {
            // Postpaid lines never show the expired text. They use a different plural resource
            // from prepaid lines but keep the same test tag.
            viewData.usageDaysRemaining?.let { days ->
                val text =
                    context.resources.getQuantityString(R.plurals.line_usage_days_remaining, days.toInt(), days)

                BodySmallMediumEmphasisLeft(text = text, modifier = modifier.testTag("productsLineConsumptionDaysRemainingText"))

                // Spacer 16.dp
                VerticalSpacer(height = 16.dp)
            }
        }
    }
}

@Composable
private fun LineDetailConsumptionProgress(
    modifier: Modifier = Modifier,
    viewData: LineDetailConsumptionViewData,
    onDetailsClick: () -> Unit = {},
    onToggle: (Boolean) -> Unit = {},
) {
    Column(
        modifier = modifier,
    ) {
        // consumptions
        with(viewData) {
            // Inside with(viewData), the isPrepaid used below resolves to the view data's own
            // member, because this function has no such parameter. So onToggle receives
            // viewData.isPrepaid, not the screen's isPrepaid argument.
            firstLineConsumption?.let { firstLine ->
                ProductsLineConsumptionItem(
                    consumption = firstLine,
                    onSharedDataClick = onDetailsClick,
                    onAddBundleClick = { onToggle(isPrepaid) },
                )

                // Spacer 16.dp
                VerticalSpacer(height = 16.dp)
            }

            // A null second consumption skips both the item and its trailing spacer, so a line
            // with only the first consumption ends after a single 16.dp gap.
            secondLineConsumption?.let { secondLine ->
                ProductsLineConsumptionItem(
                    consumption = secondLine,
                    onSharedDataClick = onDetailsClick,
                    onAddBundleClick = { onToggle(isPrepaid) },
                )

                // Spacer 16.dp
                VerticalSpacer(height = 16.dp)
            }
        }
    }
}
