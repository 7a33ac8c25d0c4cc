/*
 * Renders the additional-charges block of a line's consumption detail: a header row with a title
 * and the total in euros, followed by either a fallback text or an expandable list. When the map
 * has entries, each one becomes an AdditionalChargeSection, and the headers and rows of those
 * sections are drawn by composables held in AdditionalChargesComposables. Two extension functions
 * turn consumption items and categories into localized labels. Both call stringResource, so they
 * can only run during composition.
 */
package app.ui.linedetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.consumption.sharedusage.ConsumptionCategory
import app.core.MoneyAndTimeFormatter.euro
import app.core.MoneyAndTimeFormatter.formatCurrency
import app.placeholders.withPlaceholder
import app.ui.components.ExpandableList
import app.ui.components.Heading4
import app.ui.components.ExpandableListScope.IconRotation
import app.ui.components.ExpandableListScope.ItemAlignment
import app.ui.components.bodySmallMediumEmphasisLeft
import app.ui.components.item
import app.ui.components.itemHeader
import app.ui.components.quantitySDefault
import app.ui.spacers.VerticalSpacer
import com.miletec.apps.ui.ralsarex.products.consumption.AdditionalCharges
import com.miletec.apps.ui.ralsarex.products.consumption.ConsumptionItem
import es.joimobile.mijoimobile.R

/**
 * The modifier parameter applies only to the outer Column; every child starts from a fresh
 * Modifier, so caller padding or size never reaches the inner rows.
 */
@Composable
fun LineDetailConsumptionAdditionalCharges(
    modifier: Modifier = Modifier,
    additionalCharges: AdditionalCharges,
) = Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

    // SpaceBetween in a full-width row pins the title to the start edge and the total to the end
    // edge, whatever the length of either text.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Heading4(
            text = stringResource(id = R.string.line_usage_additional_charges_title),
            modifier = Modifier.withPlaceholder()
        )
        // The total comes from totalAmount, not from summing the map, so it is formatted and shown
        // unchanged even when the map is empty and the fallback text appears below.
        quantitySDefault(
            text = formatCurrency(
                additionalCharges.totalAmount,
                currency = euro
            ),
            modifier = Modifier
                .testTag("productsLineConsumptionAdditionalChargeHeading")
                .withPlaceholder()
        )
    }


    // A fixed 4 dp gap separates the header row from whichever body follows, the fallback text or
    // the list.
    VerticalSpacer(height = 4.dp)
    // An empty map means no charges to break down, so a single explanatory text replaces the list
    // and no sections are built.
    if (additionalCharges.additionalChargesMap.isEmpty()) {
        bodySmallMediumEmphasisLeft(
            text = stringResource(id = R.string.line_usage_additional_charges_text),
            modifier = Modifier
                .testTag("productsLineConsumptionAdditionalChargeEmptyText")
                .withPlaceholder()
        )
    } else {
        // Each map entry, a category paired with its items, becomes one section in the map's
        // iteration order. The itemHeader and item slots reuse the same two composables for every
        // section.
        ExpandableList(
            items = additionalCharges.additionalChargesMap.map { (category, items) ->
                AdditionalChargeSection(
                    additionalChargesGroup = category,
                    additionalCharges = items
                )
            },
            iconRotation = IconRotation.ROTATE_90,
            iconRes = R.drawable.ic_arrow_right,
            itemAlignment = ItemAlignment.START,
            content = {
                itemHeader(AdditionalChargesComposables.sectionHeaderComposable)
                item(AdditionalChargesComposables.sectionItemsComposable)
            }
        )
    }
}


/**
 * The branches test subtypes with is, and any subtype not listed falls to the else branch. For
 * example, Mms gets its own label, while an unlisted subtype gets the shared "other" label.
 */
@Composable
fun ConsumptionItem.additionalChargeName(): String =
    when (this) {
        is ConsumptionItem.Call -> stringResource(id = R.string.line_usage_additional_charges_national_calls)
        is ConsumptionItem.InternationalCall -> stringResource(id = R.string.line_usage_additional_charges_international_calls)
        is ConsumptionItem.SpecialCall -> stringResource(id = R.string.line_usage_additional_charges_special_calls)
        is ConsumptionItem.RoamingCall -> stringResource(id = R.string.line_usage_additional_charges_roaming_calls)

        is ConsumptionItem.Sms -> stringResource(id = R.string.line_usage_additional_charges_national_sms)
        is ConsumptionItem.Mms -> stringResource(id = R.string.line_usage_additional_charges_mms)

        is ConsumptionItem.Data -> stringResource(id = R.string.line_usage_additional_charges_national_data)
        is ConsumptionItem.RoamingData -> stringResource(id = R.string.line_usage_additional_charges_roaming_data)
        is ConsumptionItem.Bonus -> stringResource(id = R.string.line_usage_additional_charges_data_addons)


        is ConsumptionItem.RoamingEuData -> stringResource(id = R.string.line_usage_additional_charges_roaming_ue_data)
        is ConsumptionItem.RoamingEuSms -> stringResource(id = R.string.line_usage_additional_charges_national_roaming_ue_sms)
        is ConsumptionItem.RoamingEuVoice -> stringResource(id = R.string.line_usage_additional_charges_roaming_ue_calls)
        is ConsumptionItem.PremiumVoice -> stringResource(id = R.string.line_usage_additional_charges_premium_calls)
        is ConsumptionItem.PremiumSms -> stringResource(id = R.string.line_usage_additional_charges_premium_SMS)
        is ConsumptionItem.SpecialSms -> stringResource(id = R.string.line_usage_additional_charges_special_SMS)
        else -> stringResource(id = R.string.line_usage_additional_charges_other)
    }

/**
 * This when has no else branch, so as an expression it must cover every ConsumptionCategory value,
 * and a new value will not compile until it is given a label here.
 */
@Composable
fun ConsumptionCategory.name(): String =
    when(this) {
        ConsumptionCategory.CALL -> stringResource(id = R.string.line_usage_additional_charges_calls)
        ConsumptionCategory.SMS -> stringResource(id = R.string.line_usage_additional_charges_sms)
        ConsumptionCategory.DATA -> stringResource(id = R.string.line_usage_additional_charges_data)
        ConsumptionCategory.BONUS -> stringResource(id = R.string.line_usage_additional_addons)
        // OTHER resolves to the same string resource as the else branch of additionalChargeName,
        // so both fallbacks read alike on screen.
        ConsumptionCategory.OTHER -> stringResource(id = R.string.line_usage_additional_charges_other)
    }
