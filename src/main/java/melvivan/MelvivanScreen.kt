/*
 * Shows a contract's permanence details from a `Resource<MelvivanViewData>`. The overload that
 * takes a view model observes its live data and passes the current resource, plus `loadMelvivan`
 * as the retry action, to the stateless overload. The stateless overload draws a scaffold with a
 * titled top bar and lets `ResourceContainer` choose between placeholder, retry and success
 * states. `MelvivanContent` turns the largest permanence's remaining period into month and day
 * text and lists every item. `EmptyMelvivanContent` shows a fixed message, and
 * `formatRemainingTime` picks a localized string from the month and day counts.
 */
package melvivan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.MoneyAndTimeFormatter
import app.text.AppColors
import app.ui.components.AppIcon
import app.ui.components.AppScaffold
import app.ui.components.Heading4
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.spacers.VerticalSpacer
import app.ui.components.BodyHighEmphasisCenter
import app.ui.components.bodyHighEmphasisLeft
import app.ui.components.bodySmallMediumEmphasisLeft
import app.placeholders.withPlaceholder
import app.fixtures.SampleMelvivan
import app.util.formatDateSlashes
import app.util.maxDate
import com.miletec.apps.ui.ralsarex.tariffs.melvivan.PermanenceItem
import com.miletec.apps.ui.ralsarex.tariffs.melvivan.MelvivanViewData
import com.miletec.apps.ui.ralsarex.tariffs.melvivan.MelvivanViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * Entry point bound to a view model: it adapts the view model's `LiveData` into Compose state so
 * the stateless overload below holds no view model logic.
 */
@Composable
fun MelvivanScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    onBack: () -> Unit = { },
    viewModel: MelvivanViewModel
) {
    viewModel.trackViewModelLifecycle()

    // Until the live data emits, the screen receives the value of `Resource.a()` as its initial
    // state.
    val viewDataRes by viewModel.liveData.observeAsState(Resource.a())
    MelvivanScreen(
        scaffoldState = scaffoldState,
        onBack = onBack,
        value = viewDataRes,
        onRetry = viewModel::loadMelvivan
    )
}

/**
 * Stateless overload that takes the resource directly, so it can be driven without a view model,
 * as in previews or tests.
 */
@Composable
fun MelvivanScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    onBack: () -> Unit = { },
    value: Resource<MelvivanViewData>,
    onRetry: () -> Unit = { }
) {
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                title = stringResource(R.string.permanence_navbar_title),
                onNavigationClick = onBack
            )
        },
        backgroundColor = AppColors.palette.background
    ) {
        // `SampleMelvivan.terminalMelvivan` supplies the data drawn under the placeholder while
        // loading, and the success state is rendered by the shared content lambda.
        ResourceContainer(
            resource = value,
            onRetry = onRetry,
            placeholder = SampleMelvivan.terminalMelvivan,
            content = {
                MelvivanComposableSingletons.contentLambda(it)
            }
        )

    }
}

@Composable
fun MelvivanContent(viewData: MelvivanViewData) {
    // Both largestPermanence and remainingPeriod must be non-null whenever content is shown, because
    // these !! throw otherwise.
    val permanence = viewData.largestPermanence!!
    val remainingTime = viewData.remainingPeriod!!
    val date = permanence.endDate

    // Years are folded into months, so a period of 1 year, 3 months and 10 days gives `months` 15
    // and `days` 10.
    val months = remainingTime.years * 12 + remainingTime.months
    val days = remainingTime.days
    val dateText = date.formatDateSlashes(MoneyAndTimeFormatter.locale)
    val remainingTimeText = formatRemainingTime(months, days)
    val endPermanenceDate = stringResource(R.string.permanence_end_date, dateText)
    // A permanence ending at the maximum date has no end
    val isFreePermanence = date == maxDate

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.palette.surface)
            .testTag("successMelvivanContent")
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // For a permanence ending at `maxDate`, the heading, remaining time and end date are
        // skipped, but the item list below is still drawn.
        if (!isFreePermanence) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Heading4(
                    text = stringResource(R.string.permanence_title),
                    modifier = Modifier.withPlaceholder()
                )
                VerticalSpacer(height = 16.dp)
                bodyHighEmphasisLeft(
                    text = remainingTimeText,
                    modifier = Modifier
                        .testTag("permanenceContentRemainingTimeTag")
                        .withPlaceholder()
                )
                bodySmallMediumEmphasisLeft(
                    text = endPermanenceDate,
                    modifier = Modifier
                        .testTag("permanenceContentFinalDateTag")
                        .withPlaceholder()
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.palette.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty `melvivan` list draws nothing here, leaving only the optional header.
            val items = viewData.melvivan
            items.forEachIndexed { index, permanenceItem ->
                PermanenceItem(modifier = Modifier.padding(16.dp), permanenceItem, viewData.showPenaltyPrices)
                // Dividers go only between items, so three items get two dividers and a single
                // item gets none.
                if (index != items.lastIndex) {
                    Divider(
                        Modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                        color = AppColors.palette.divider
                    )
                }
            }
        }
    }
}

/**
 * Fixed content with no input data, centred horizontally. The icon has a null content description,
 * so accessibility services skip it.
 */
@Composable
fun EmptyMelvivanContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 25.dp, vertical = 36.dp)
            .testTag("emptyMelvivanContent"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppIcon(drawableResId = R.drawable.ic_happy, contentDescription = null)
        VerticalSpacer(height = 24.dp)
        Heading4(text = stringResource(R.string.permanence_free_title))
        VerticalSpacer(height = 24.dp)
        BodyHighEmphasisCenter(text = stringResource(R.string.permanence_free_text))
    }
}

/**
 * Each branch matches one singular or plural form, and only the counts that the chosen string
 * needs are passed as arguments. For example, months 0 and days 1 give the one-day text, months 2
 * and days 0 give the others-month text with "2", and months 15 and days 10 give the general text
 * with "15" and "10". Every other combination falls through to an empty string: zero months with
 * zero days, or any negative count.
 */
@Composable
fun formatRemainingTime(months: Int, days: Int): String = when {
    months == 0 && days == 1 -> stringResource(R.string.permanence_time_end_date_one_day)
    months == 0 && days > 1 -> stringResource(R.string.permanence_time_end_date_others_day, "$days")
    months == 1 && days == 0 -> stringResource(R.string.permanence_time_end_date_one_month)
    months == 1 && days == 1 -> stringResource(R.string.permanence_time_end_date_one_month_and_one_day)
    months == 1 && days > 1 -> stringResource(R.string.permanence_time_end_date_one_month_and_others_day, "$days")
    months > 1 && days == 0 -> stringResource(R.string.permanence_time_end_date_others_month, "$months")
    months > 1 && days == 1 -> stringResource(R.string.permanence_time_end_date_others_month_and_one_day, "$months")
    months > 1 && days > 1 -> stringResource(R.string.permanence_time_end_date_other, "$months", "$days")
    else -> ""
}
