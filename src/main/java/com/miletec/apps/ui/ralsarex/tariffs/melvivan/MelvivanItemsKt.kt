/*
 * Renders one permanence entry with Compose as a title, an optional end-date line and, when
 * showPenalty is set, a block of cost lines. PermanenceItem derives the title with permanenceLabel
 * and builds PermanenceRowInfo key/value pairs from the Permanence amounts. It passes those pairs
 * to PermanenceRow, which draws an icon beside a column of key/value lines. All amounts are
 * formatted as euros with decimals.
 */
package com.miletec.apps.ui.ralsarex.tariffs.melvivan

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.MoneyAndTimeFormatter
import app.placeholders.withPlaceholder
import app.ui.components.AppIcon
import app.ui.components.BodyText
import app.ui.components.TitleText
import app.ui.spacers.HorizontalSpacer
import app.ui.spacers.VerticalSpacer
import app.util.formatDateSlashes
import app.util.maxDate
import es.joimobile.mijoimobile.R
import melvivan.PermanenceRowInfo
import java.math.BigDecimal

@Composable
fun PermanenceItem(
    modifier: Modifier = Modifier,
    permanence: Permanence,
    showPenalty: Boolean
) {
    val context: Context = LocalContext.current
    // The end-date text is formatted even when the row is hidden for an undefined date.
    val endDate = stringResource(
        R.string.permanence_end_date_text,
        permanence.endDate.formatDateSlashes(MoneyAndTimeFormatter.getLocale())
    )
    // Uses Context.getString through permanenceLabel, so the title for UNKNOWN status is an empty
    // string.
    val title = permanenceLabel(context, permanence.status, permanence.productName, permanence.productDetail)
    // An end date equal to maxDate marks an open-ended permanence, so the calendar line is left
    // out.
    val isUndefinedEndDate = permanence.endDate == maxDate
    val remainingMonths = permanence.remainingMonths
    // A null remainingMonths drops the remaining-cost line entirely.
    val remainingRow = if (remainingMonths == null) {
        null
    } else {
        val months = remainingMonths.toInt()
        val monthsLabel = stringResource(R.string.plan_info_device_months_remaining_other, months.toString())
        // The remaining cost is the monthly fee times the month count, for example 12.50 × 4 =
        // 50.00. Whenever remainingMonths is set, monthlyFee must be non-null, or the !! throws
        // during composition.
        val remainingAmount = permanence.monthlyFee!!.multiply(BigDecimal(months))
        monthsLabel to MoneyAndTimeFormatter.formatCurrency(remainingAmount, MoneyAndTimeFormatter.getEuro(), decimals = true)
    }
    val finalPayment = permanence.finalPayment
    val finalPaymentRow = if (finalPayment == null) null
        else stringResource(R.string.permanence_final_payment) to
            MoneyAndTimeFormatter.formatCurrency(finalPayment, MoneyAndTimeFormatter.getEuro(), decimals = true)
    // This only gates the penalty line. When showPenalty is false, the rows array is still built
    // but is never drawn, because the whole penalty block below is skipped.
    val penaltyPermanence = if (showPenalty) permanence else null
    val penaltyRow = if (penaltyPermanence == null) null
        else stringResource(R.string.permanence_penalty) to
            MoneyAndTimeFormatter.formatCurrency(permanence.penalty, MoneyAndTimeFormatter.getEuro(), decimals = true)
    // Lines keep this order: remaining cost, final payment, penalty. Null entries are dropped, so
    // the array can be empty, and PermanenceRow then shows only its icon.
    val rows = listOfNotNull(remainingRow, finalPaymentRow, penaltyRow)
        .map { PermanenceRowInfo(it.first, it.second) }
        .toTypedArray()
    Column(modifier = modifier.fillMaxWidth()) {
        TitleText(
            text = title,
            modifier = Modifier.testTag("permanenceItemTitleTag").withPlaceholder()
        )
        // The end-date entry carries no value, so only its key text is drawn.
        if (!isUndefinedEndDate) {
            VerticalSpacer(height = 8.dp)
            PermanenceRow(R.drawable.ic_calendar_permanence, rows = arrayOf(PermanenceRowInfo(endDate, null)))
        }
        if (showPenalty) {
            VerticalSpacer(height = 16.dp)
            // Passes a copy of the array, so PermanenceRow never holds the same array instance
            // built above.
            PermanenceRow(R.drawable.ic_penalty, rows = rows.copyOf())
        }
    }
}

@Composable
fun PermanenceRow(
    @DrawableRes icon: Int,
    description: String? = null,
    rows: Array<PermanenceRowInfo>
) {
    // Top alignment keeps the 24dp icon level with the first text line when several lines stack.
    Row(verticalAlignment = androidx.compose.ui.Alignment.Top) {
        AppIcon(
            drawableResId = icon,
            contentDescription = description,
            modifier = Modifier.size(24.dp).withPlaceholder()
        )
        HorizontalSpacer(width = 16.dp)
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            // Each entry is a full-width line whose key sits at the start, with its value pushed
            // to the far end by SpaceBetween.
            for (row in rows) {
                val key = row.key
                val value = row.value
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    BodyText(
                        modifier = Modifier.testTag("permanenceItemKeyTag").withPlaceholder(),
                        text = key
                    )
                    // A null value leaves the key alone on its line, as the end-date entry does.
                    if (value != null) {
                        BodyText(
                            modifier = Modifier.testTag("permanenceItemValueTag").withPlaceholder(),
                            text = value
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps a status to its localized title. Installation passes productDetail into the format, both
 * terminal statuses share one format filled with productName and productDetail, and the remaining
 * statuses use fixed strings.
 */
fun permanenceLabel(
    context: Context,
    type: Permanence.PermanenceStatus,
    productName: String?,
    productDetail: String?
): String {
    return with(context) {
        when (type) {
            Permanence.PermanenceStatus.PRODUCT_INSTALLATION -> getString(R.string.permanence_installation, productDetail)
            Permanence.PermanenceStatus.PRODUCT_DISCOUNT -> getString(R.string.permanence_discount)
            Permanence.PermanenceStatus.PRODUCT_BONUS -> getString(R.string.permanence_bonus)
            Permanence.PermanenceStatus.VAS_TELEVISION -> getString(R.string.permanence_television)
            Permanence.PermanenceStatus.DEVICE_QUOTA25 -> getString(R.string.permanence_quota_25)
            Permanence.PermanenceStatus.DEVICE_FINANCED_TERMINAL -> getString(R.string.permanence_terminal, productName, productDetail)
            Permanence.PermanenceStatus.DEVICE_FREE_TERMINAL -> getString(R.string.permanence_terminal, productName, productDetail)
            // UNKNOWN has no string resource, so the caller receives an empty title rather than an
            // error.
            Permanence.PermanenceStatus.UNKNOWN -> ""
        }
    }
}
