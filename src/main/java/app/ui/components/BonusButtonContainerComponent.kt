/*
 * Renders one bonus row: BonusContainer lays out the title and a subtitle in a weighted column,
 * with a status-dependent button on the right. It picks SubtitleRecurrentBonus or SubtitleBonus by
 * whether the bonus is recurrent. All three helpers branch on the same Bonus.Status, so the status
 * alone decides the subtitle text and the button. A LOADING status also switches the whole row
 * into the loading state through withBooleanLoadingState. The tags "bonusHeader" and
 * "bonusSubtitle" let UI tests find the title and subtitle.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.core.MoneyAndTimeFormatter
import app.placeholders.withBooleanLoadingState
import app.placeholders.withPlaceholder
import app.text.TextStyles
import com.miletec.apps.ui.utils.SubstringSpanStyle
import com.miletec.apps.ui.utils.linkifyText
import app.util.getDayOfMonth
import app.util.getMonth
import app.ui.lineWidgets.ButtonAddCheckedComponent
import app.ui.lineWidgets.ButtonAddInactiveComponent
import com.miletec.apps.ui.ralsarex.bonus.Bonus
import es.joimobile.mijoimobile.R
import java.util.Currency

/**
 * INACTIVE and LOADING both show the inactive add button wired to onClick, while AVAILABLE_SOON
 * and ACTIVE show the checked component, which gets no click handler.
 */
@Composable
fun BonusButton(bonus: Bonus, onClick: () -> Unit, isRecurrent: Boolean) {
    when (bonus.status) {
        Bonus.Status.INACTIVE -> {
            ButtonAddInactiveComponent(
                text = stringResource(R.string.addons_activation_button),
                onClick = onClick
            )
        }

        Bonus.Status.LOADING -> {
            ButtonAddInactiveComponent(
                text = stringResource(R.string.addons_activation_button),
                onClick = onClick
            )
        }

        Bonus.Status.AVAILABLE_SOON -> {
            ButtonAddCheckedComponent()
        }

        Bonus.Status.ACTIVE -> {
            ButtonAddCheckedComponent()
        }

        Bonus.Status.CANCELLED -> {
            // A cancelled non-recurrent bonus emits no button at all, so the row holds only the
            // text column.
            if(isRecurrent)
                ButtonAddCheckedComponent()
        }
    }
}

/**
 * Takes onViewBonusClicked for the add button and onCancelButtonClicked for the renewal-cancel
 * link in recurrent subtitles; currency only affects how the price is formatted.
 */
@Composable
fun BonusContainer(
    viewBonus: Bonus,
    currency: Currency = MoneyAndTimeFormatter.euro,
    onViewBonusClicked: () -> Unit,
    onCancelButtonClicked: (Bonus) -> Unit,
){
    // The loading flag comes from the same status the subtitles read, so a LOADING bonus gets both
    // the loading wrapper and the pending text.
    withBooleanLoadingState(viewBonus.status == Bonus.Status.LOADING) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Column(
                modifier = Modifier
                    .weight(1f), // This allows the column to expand and fill available horizontal space.
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Display the bonus's title.
                Heading5(
                    text = viewBonus.title,
                    modifier = Modifier.withPlaceholder().testTag("bonusHeader")
                )
                // Recurrent bonuses get the monthly-cost and auto-renew wording, while one-off
                // bonuses show the plain price or end date.
                if(viewBonus.isRecurrent){
                    SubtitleRecurrentBonus(viewBonus, currency, onCancelButtonClicked)
                }
                else {
                    SubtitleBonus(viewBonus, currency)
                }
            }
            // Placed after the weighted column, so the button takes its natural width at the end
            // of the row.
            BonusButton(
                bonus = viewBonus,
                onClick = onViewBonusClicked,
                isRecurrent = viewBonus.isRecurrent
            )
        }

    }
}

// Composable to display the subtitle information of a Bonus
@Composable
fun SubtitleBonus(bonus: Bonus, currency: Currency = MoneyAndTimeFormatter.euro){
    // Each branch assigns value exactly once, and the compiler accepts reading it below only
    // because the branches cover every status.
    val value: String // Variable to hold the value to be displayed
    // Conditional logic based on the status of the bonus
    when(bonus.status){
        Bonus.Status.INACTIVE -> {
            // Case for inactive bonus - displaying the bonus price
            value = MoneyAndTimeFormatter.formatCurrency(bonus.price, currency)
        }
        Bonus.Status.LOADING -> {
            // Case for loading bonus - displaying a status pending message
            value = stringResource(R.string.addons_activation_status_pending)
        }
        Bonus.Status.AVAILABLE_SOON -> {
            // Case for bonus available soon - displaying a status pending message
            value = stringResource(R.string.addons_activation_status_pending)
        }
        Bonus.Status.ACTIVE -> {
            // An ACTIVE bonus without an end date shows an empty subtitle, but the text element is
            // still emitted.
            value = if (bonus.endDate != null){
                val date = bonus.endDate
                // The month is passed one higher than getMonth() returns; for example, getMonth()
                // giving 0 becomes "1". Day and month go in as strings to the format resource.
                stringResource(R.string.addons_activation_until_date, date.getDayOfMonth().toString(), (date.getMonth()+1).toString())
            }else{
                ""
            }
        }
        Bonus.Status.CANCELLED -> {
            // Case for cancelled bonus - no value displayed
            value = ""
        }
    }
    // Composable to display the body text with medium emphasis and left alignment
    BodyMediumEmphasisLeft(
        modifier = Modifier
            .withPlaceholder()
            .testTag("bonusSubtitle"),
        text = value
    )
}

/**
 * Unlike SubtitleBonus, each branch emits its own text element, so a branch can emit nothing or
 * use a different widget.
 */
@Composable
fun SubtitleRecurrentBonus(bonus: Bonus, currency: Currency = MoneyAndTimeFormatter.euro, onCancelButtonClicked : (Bonus) -> Unit ){

    when(bonus.status) {
        Bonus.Status.INACTIVE -> {
            // The formatted price is wrapped in the monthly-cost resource rather than shown bare.
            BodyMediumEmphasisLeft(
                modifier = Modifier
                    .withPlaceholder()
                    .testTag("bonusSubtitle"),
                text = stringResource(
                    R.string.addons_monthly_cost,
                    MoneyAndTimeFormatter.formatCurrency(bonus.price, currency)
                )
            )
        }
        Bonus.Status.LOADING -> {
            // Case for loading bonus - displaying a status pending message
            BodyMediumEmphasisLeft(
                modifier = Modifier
                    .withPlaceholder()
                    .testTag("bonusSubtitle"),
                text = stringResource(R.string.addons_activation_status_pending)
            )
        }
        Bonus.Status.AVAILABLE_SOON -> {
            // Case for bonus available soon - displaying a status pending message
            BodyMediumEmphasisLeft(
                modifier = Modifier
                    .withPlaceholder()
                    .testTag("bonusSubtitle"),
                text = stringResource(R.string.addons_activation_status_pending)
            )
        }
        Bonus.Status.ACTIVE -> {
            // The cancel-link text is formatted into the full auto-renew sentence, so the link
            // substring is guaranteed to appear in nonLinkPart.
            val textChangePlan = stringResource(R.string.addons_activation_autorenew_cancel_link)
            val nonLinkPart = stringResource(R.string.addons_activation_autorenew, textChangePlan)
            val linkPart = textChangePlan
            var styledText: AnnotatedString
            // The whole sentence is given the body span style and the substring equal to the link
            // text the link style, producing one AnnotatedString.
            styledText = nonLinkPart.linkifyText(
                listOf(
                    SubstringSpanStyle(
                        nonLinkPart,
                        TextStyles.body.toSpanStyle()
                    ),
                    SubstringSpanStyle(
                        linkPart,
                        TextStyles.linkTextStyle.toSpanStyle()
                    )
                )
            )
            // The click area is the entire Text, not only the linked words, and it hands the
            // current bonus to onCancelButtonClicked. This subtitle has no withPlaceholder
            // modifier, unlike the others.
            Text(
                modifier = Modifier
                    .testTag("bonusSubtitle")
                    .clickable(
                    onClick = { onCancelButtonClicked.invoke(bonus) },
                ),
                text = styledText
            )
        }
        Bonus.Status.CANCELLED -> {
            // Case for cancelled bonus - displaying the expiration date
            val date = bonus.endDate
            // A cancelled recurrent bonus without an end date shows no subtitle at all.
            if (date != null){
                BodyMediumEmphasisLeft(
                    modifier = Modifier
                        .withPlaceholder()
                        .testTag("bonusSubtitle"),
                    text = stringResource(R.string.addons_activation_until_date, date.getDayOfMonth().toString(), (date.getMonth()+1).toString())
                )
            }
        }
    }

}
