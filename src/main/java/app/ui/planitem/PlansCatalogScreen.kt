/*
 * Shows a catalog of plans a user can buy, as cards under a row of filter chips, and switches its
 * body on the state of a loading resource. The stateful PlansCatalogScreen observes the view
 * model's live data, remembers one PlanTypeState and passes both, with callbacks wired to the view
 * model, to the stateless overload. That overload puts PlansCatalogContent inside a scaffold with
 * a top bar. The chips write planType on the shared PlanTypeState and the list reads it, so a tap
 * on a chip changes which plans are drawn. Each card lists its allowances through
 * PlanSpendableListContent and passes the plan's id up when its buy button is tapped.
 */
package app.ui.planitem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.MoneyAndTimeFormatter
import app.placeholders.withPlaceholder
import app.text.AppColors
import app.text.SelectionSpec
import app.ui.cards.CardContainer
import app.ui.components.AppScaffold
import app.ui.components.Heading4
import app.ui.components.QuantityXlOnPrimary
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.components.labelOnPrimaryActive
import app.ui.spacers.VerticalSpacer
import app.usage.ConsumptionUnit
import app.usage.costOf
import app.fixtures.PreviewData
import service.ServiceType
import androidx.compose.runtime.remember
import app.ui.components.FilterChip
import buttons.ButtonSolidSecondarySmall
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogData
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogSpendable
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogViewData
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * Picks the icon, headline, caption and test tag for one allowance from its service kind. The
 * headline is either the formatted quantity or an unlimited string. The else branch makes any
 * other kind draw nothing at all, so such allowances drop out of the card silently.
 */
@Composable
fun PlanSpendableListContent(spendable: PlansCatalogSpendable) {
    // An amount of -1 stands for an unlimited allowance
    when (spendable.type) {
        ServiceType.ServiceKind.DATA -> {
            // For data the amount is read as bytes: it goes through costOf with
            // ConsumptionUnit.BYTES, and format is called with 0.
            val sign = if (spendable.amount != -1L) {
                costOf(ConsumptionUnit.BYTES, spendable.amount)
                    .format(0)
            } else stringResource(R.string.plan_info_data_unlimited)

            TwoLinesImagePlanItem(
                modifier = Modifier.testTag("plansCatalogSpendableData"),
                image = R.drawable.ic_data,
                text = sign,
                subText = stringResource(R.string.plan_data_feature)
            )
        }

        // Both call kinds below read the amount as seconds rather than bytes. They share the calls
        // unlimited string but each has its own caption and test tag.
        ServiceType.ServiceKind.NATIONAL_CALLS -> {
            val sign = if (spendable.amount != -1L) {
                costOf(ConsumptionUnit.SECONDS, spendable.amount).format(0)
            } else stringResource(R.string.plan_info_calls_unlimited)

            TwoLinesImagePlanItem(
                modifier = Modifier.testTag("plansCatalogSpendableNational"),
                image = R.drawable.ic_calls,
                text = sign,
                subText = stringResource(R.string.plan_nationals_calls_feature)
            )
        }

        ServiceType.ServiceKind.INTERNATIONAL_CALLS -> {
            val sign = if (spendable.amount != -1L) {
                costOf(ConsumptionUnit.SECONDS, spendable.amount)
                    .format(0)
            } else stringResource(R.string.plan_info_calls_unlimited)

            TwoLinesImagePlanItem(
                modifier = Modifier.testTag("plansCatalogSpendableInternational"),
                image = R.drawable.ic_international_calls,
                text = sign,
                subText = stringResource(R.string.plan_internationals_calls_feature)
            )
        }
        // This branch uses the same icon as international calls. Only its caption and test tag
        // tell the two apart.
        ServiceType.ServiceKind.NATIONAL_AND_INTERNATIONAL_CALLS -> {
            val sign = if (spendable.amount != -1L) {
                costOf(ConsumptionUnit.SECONDS, spendable.amount)
                    .format(0)
            } else stringResource(R.string.plan_info_calls_unlimited)

            TwoLinesImagePlanItem(
                modifier = Modifier.testTag("plansCatalogSpendableNationalAndInternational"),
                image = R.drawable.ic_international_calls,
                text = sign,
                subText = stringResource(R.string.plan_nationals_and_internationals_calls_feature)
            )
        }
        else -> {}
    }
}

@Composable
fun PlanItemContent(
    plan: PlansCatalogData,
    onClick: (clickId: String) -> Unit = {}
) {
    // The card has two weighted columns. Weights 1.5 and 1 give the details column 1.5 / 2.5 = 60%
    // of the row width, and the price column 40%, before padding.
    CardContainer(modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) {
        Row(
            Modifier.fillMaxWidth(),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            Column(
                Modifier
                    .weight(1.5f)
                    .padding(start = 16.dp, top = 12.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Heading4(
                    modifier = Modifier.withPlaceholder(),
                    text = plan.name
                )
                // Allowances are sorted by their type, so their order on the card does not depend
                // on the order in which the data lists them. Two allowances of the same type each
                // get their own row.
                plan.spendables
                    .sortedBy { it.type }
                    .forEach { spendable ->
                        PlanSpendableListContent(spendable)
                    }
            }
            Column(
                Modifier
                    .weight(1f)
                    .padding(horizontal = 14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Box(
                    modifier = Modifier.background(SelectionSpec.selectionHandleColor),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // The price comes from plan.price.totalAmount and is always formatted as
                    // euros, with decimals turned off.
                    QuantityXlOnPrimary(
                        modifier = Modifier
                            .withPlaceholder()
                            .fillMaxWidth(),
                        text = MoneyAndTimeFormatter.formatCurrency(
                            amount = plan.price.totalAmount,
                            currency = MoneyAndTimeFormatter.euro,
                            decimals = false
                        )
                    )
                }
                Box(
                    modifier = Modifier.background(
                        SelectionSpec.selectionHandleColor,
                        SelectionSpec.selectionColors
                    ),
                    contentAlignment = Alignment.CenterStart
                ) {
                    labelOnPrimaryActive(
                        modifier = Modifier
                            .withPlaceholder()
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        text = stringResource(R.string.plan_days, plan.durationInDays),
                    )
                }
                VerticalSpacer(height = 12.dp)
                // Tapping buy passes plan.id to onClick. The default onClick ignores it, so a
                // caller that wants navigation has to supply its own.
                ButtonSolidSecondarySmall(
                    modifier = Modifier
                        .testTag("plansCatalogPurchaseButton")
                        .fillMaxWidth()
                        .withPlaceholder(),
                    text = stringResource(id = R.string.plan_buy_button),
                    onClick = { onClick(plan.id) }
                )
                VerticalSpacer(height = 16.dp)
            }
        }
    }
}

@Composable
fun PlansCatalogContent(
    resource: Resource<PlansCatalogViewData>,
    selectedFilter: PlanTypeState,
    onPlanDetailClick: (String) -> Unit = {},
    onPlanClick: (PlansCatalogData, List<PlansCatalogData>) -> Unit = { _, _ -> },
    onImpression: (List<PlansCatalogData>) -> Unit = {},
    onRetry: () -> Unit = {},
) {
    // ResourceContainer decides what to show from the resource and uses onRetry for retries. It is
    // given PreviewData's catalog as its placeholder. The content lambda gets the loaded view
    // data.
    ResourceContainer(
        resource = resource,
        onRetry = onRetry,
        placeholder = PreviewData.PlansCatalogPreview.plansCatalog
    ) { viewData ->
        LaunchedEffect(Unit) {
            // Because the effect is keyed on Unit, the impression is sent once while this content
            // stays composed. It does not fire again on recomposition or when the filter changes.
            // A later catalog list does not send it again unless the content leaves composition
            // and comes back.
            onImpression(viewData.plansCatalog)
        }
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(AppColors.palette.background)
        ) {
            // The chips appear in this order: combo, national, international. Each label is paired
            // with the plan type it selects.
            PlansFilterContent(
                filters = listOf(
                    Pair(
                        first = stringResource(id = R.string.plan_chip1_txt),
                        second = PlanType.COMBO
                    ),
                    Pair(
                        first = stringResource(id = R.string.plan_chip2_txt),
                        second = PlanType.NATIONAL
                    ),
                    Pair(
                        first = stringResource(id = R.string.plan_chip3_txt),
                        second = PlanType.INTERNATIONAL
                    )
                ),
                selectedFilter = selectedFilter
            )
            Column(
                Modifier
                    .fillMaxSize()
                    .testTag("plansCatalogPlansContainer")
            ) {
                // Only plans whose category equals the selected planType are drawn. If none match,
                // the column stays empty and no message is shown.
                viewData.plansCatalog.filter { it.category == selectedFilter.planType }
                    .forEach { plan ->
                        PlanItemContent(plan) {
                            // The click sends analytics first, with the full unfiltered catalog,
                            // and then calls the detail navigation with the id the card passed up.
                            onPlanClick(plan, viewData.plansCatalog)
                            onPlanDetailClick(it)
                        }
                    }
            }
        }
    }
}

/**
 * This overload is bound to the view model. It turns view-model state into the plain values and
 * lambdas that the stateless overload needs.
 */
@Composable
fun PlansCatalogScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    id: String,
    name: String,
    viewModel: PlansCatalogViewModel,
    onBack: () -> Unit = {},
    onPlanDetailClick: (String) -> Unit = {}
) {
    trackViewModelLifecycle(viewModel, id, name)
    // The value made by Resource.a() is shown until the live data emits for the first time.
    val resource by viewModel.liveData.observeAsState(Resource.a())
    // remember keeps the same PlanTypeState across recompositions, so the chosen chip survives
    // redraws. It is not saveable state, so the choice is lost when the screen leaves composition,
    // for example on a configuration change.
    val selectedFilter = remember { PlanTypeState() }

    PlansCatalogScreen(
        scaffoldState = scaffoldState,
        resource = resource,
        selectedFilter = selectedFilter,
        onBack = onBack,
        onPlanDetailClick = onPlanDetailClick,
        onPlanClick = { plan, plansCatalog ->
            viewModel.sendPlanScreenAnalyticsClick(plan, plansCatalog)
        },
        onImpression = { viewModel.sendShowPlanScreenAnalyticsImpression(it) },
        onRetry = { viewModel.loadData() }
    )
}

/**
 * This overload takes all state and callbacks as parameters, so it can be driven without a view
 * model. Its default callbacks do nothing.
 */
@Composable
fun PlansCatalogScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<PlansCatalogViewData>,
    selectedFilter: PlanTypeState,
    onBack: () -> Unit = {},
    onPlanDetailClick: (String) -> Unit = {},
    onPlanClick: (PlansCatalogData, List<PlansCatalogData>) -> Unit = { _, _ -> },
    onImpression: (List<PlansCatalogData>) -> Unit = {},
    onRetry: () -> Unit = {}
) {
    // The content lambda ignores the scaffold's padding argument, so the list does not get the
    // scaffold's insets.
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onBack,
                title = stringResource(R.string.general_plan)
            )
        }
    ) { _ ->
        PlansCatalogContent(
            resource,
            selectedFilter,
            onPlanDetailClick,
            onPlanClick,
            onImpression,
            onRetry
        )
    }
}

@Composable
fun PlansFilterContent(
    filters: List<Pair<String, PlanType>>,
    selectedFilter: PlanTypeState
) {
    // The chips are laid out lazily in a horizontal row, 12 dp apart. No item key is given, so
    // each chip is tracked by its position in the list.
    LazyRow(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .testTag("plansCatalogFilter"),
        horizontalArrangement = Arrangement.spacedBy(space = 12.dp)
    ) {
        items(filters) { filter ->
            PlansFilterItemContent(filter, selectedFilter)
        }
    }
}

/**
 * One filter chip: its label, selected while its plan type is the chosen one; a tap chooses it.
 */
@Composable
fun PlansFilterItemContent(
    filter: Pair<String, PlanType>,
    selectedFilter: PlanTypeState
) {
    // A chip is selected when its plan type equals the shared planType. A tap writes its own type
    // to that same field, which PlansCatalogContent reads to filter the list. Tapping a chip that
    // is already selected writes the same value again.
    FilterChip(
        modifier = Modifier.withPlaceholder(),
        selected = selectedFilter.planType == filter.second,
        text = filter.first,
        onClick = { selectedFilter.planType = filter.second }
    )
}
