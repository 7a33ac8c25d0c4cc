/*
 * Builds the services sublist screen in Compose. The screen function logs an analytics event and
 * subscribes to the view model's live data. The scaffold function adds a top bar titled by the
 * group type. The content function renders the resource as a phone-number header above a scrolling
 * list of subgroups. Data flows down as a Resource of ServicesSublistViewData, while clicks and
 * retries flow back up as lambdas, and a retry reloads through the view model with the
 * subscription and product ids.
 */
package app.services.sublist

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.AdjustmentGroupDetail
import app.analytics.ScreenName
import app.fixtures.PreviewData
import app.services.ServiceSubgroup
import app.text.ProgressColors
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.spacers.VerticalSpacer
import app.services.ServiceSubgroup as ServiceSubgroupOf
import app.util.getGroupLockRes
import com.miletec.apps.domain.services.ServiceGroupType
import com.miletec.apps.ui.ralsarex.services.ServicesSublistViewData
import com.miletec.apps.ui.ralsarex.services.ServicesSublistViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import mini.Resource
import ui.ralsarex.components.renderPhoneNumberHeader

/**
 * scrollState defaults to a remembered state, so the scroll position survives recomposition;
 * servicesSublistScaffold passes no state and relies on this default.
 */
@Composable
@Suppress("LongParameterList")
fun subListContent(
    resource: Resource<ServicesSublistViewData>,
    scrollState: ScrollState = rememberScrollState(),
    productId: String,
    onServiceGroupClick: (ServiceSubgroup) -> Unit,
    onRetryButtonClick: () -> Unit,
) {
    // The placeholder rows are the preview's services that belong in a sublist, by category.
    val previewData = ServicesSublistViewData(
        PreviewData.ServicesPreview.serviceGroups.servicesGroups
            .mapNotNull { ServiceSubgroupOf.fromService(it.service) }
            .groupBy { it.subgroup }
    )
    // previewData is rebuilt on each recomposition and handed to ResourceContainer as the
    // placeholder; this function supplies only the retry callback and the content lambda.
    ResourceContainer(
        resource = resource,
        onRetry = onRetryButtonClick,
        placeholder = previewData,
        content = { viewData ->
            Column(
                modifier = Modifier,
            ) {
                renderPhoneNumberHeader(productId)
                // Only this inner column scrolls, so the phone number header above it stays in
                // place while the subgroup list moves.
                Column(
                    modifier =
                        Modifier
                            .background(ProgressColors.disabledColor)
                            .fillMaxWidth()
                            .verticalScroll(scrollState),
                ) {
                    VerticalSpacer(height = 16.dp)
                    // The parameter named viewModel receives the view data passed into content,
                    // not a view model.
                    servicesSubgroupList(viewModel = viewData, onServiceGroupClick = onServiceGroupClick)
                }
            }
        },
    )
}

/**
 * Wires the view model to the scaffold; a subgroup click is forwarded unchanged to
 * navigateToServiceDetail.
 */
@Composable
fun servicesSublistScreen(
    scaffoldState: androidx.compose.material.ScaffoldState = rememberScaffoldState(),
    onBackClick: () -> Unit = {},
    viewModel: ServicesSublistViewModel,
    subscriptionId: String,
    productId: String,
    servicesGroupType: ServiceGroupType,
    navigateToServiceDetail: (ServiceSubgroup) -> Unit,
    onServiceEvent: (ScreenName) -> Unit = {},
) {
    val context = LocalContext.current
    // Keyed on Unit, the effect runs once when the screen enters composition, so later
    // recompositions do not log the event again.
    LaunchedEffect(Unit) {
        // The event name is the same string resource that servicesSublistScaffold shows as the top
        // bar title, resolved here through the context because the call runs inside a coroutine.
        onServiceEvent(
            AdjustmentGroupDetail.create(context.getString(servicesGroupType.getGroupLockRes())),
        )
    }

    // subscriptionId, productId and servicesGroupType are spread into the vararg keys parameter.
    viewModel.trackViewModelLifecycle(keys = *arrayOf<Any?>(subscriptionId, productId, servicesGroupType))
    // observeAsState recomposes on each emission; until the first emission the screen renders
    // Resource.a().
    val value by viewModel.liveData.observeAsState(initial = Resource.a())
    servicesSublistScaffold(
        scaffoldState = scaffoldState,
        onBackClick = onBackClick,
        resource = value,
        productId = productId,
        servicesGroupType = servicesGroupType,
        onServiceGroupClick = { serviceSubgroup -> navigateToServiceDetail(serviceSubgroup) },
        onRetryButtonClick = { viewModel.loadServices(subscriptionId, productId) },
    )
}

@Composable
@Suppress("LongParameterList")
fun servicesSublistScaffold(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    onBackClick: () -> Unit = {},
    resource: Resource<ServicesSublistViewData>,
    productId: String,
    servicesGroupType: ServiceGroupType,
    onServiceGroupClick: (ServiceSubgroup) -> Unit = {},
    onRetryButtonClick: () -> Unit = {},
) {
    // The title comes from getGroupLockRes on the group type, resolved with stringResource during
    // composition.
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onBackClick,
                title =
                    stringResource(
                        id = servicesGroupType.getGroupLockRes(),
                    ),
            )
        },
        content = {
            subListContent(
                resource = resource,
                productId = productId,
                onServiceGroupClick = onServiceGroupClick,
                onRetryButtonClick = onRetryButtonClick,
            )
        },
    )
}
