/*
 * Renders the services list screen, fed by a view model's state, and sends taps on a service group
 * to navigation callbacks. ServicesListRoute ties the view model's lifecycle to the subscription
 * and product ids, watches its LiveData as a Resource, and passes it to ServicesListScaffold. The
 * scaffold adds a top bar and maps each ServiceGroupType to a callback. ServicesListContent uses
 * ResourceContainer to choose between the placeholder, the loaded list and an error screen.
 */
package app.services.sublist

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fixtures.PreviewData
import app.services.ServiceGroup
import app.text.CardSpec
import app.text.DrawerSpec
import app.text.ProgressColors
import app.ui.backgrounds.HomeBackground
import app.ui.components.AppIcon
import app.ui.components.AppScaffold
import app.ui.components.BodyMediumEmphasisCenter
import app.ui.components.Heading2
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.spacers.VerticalSpacer
import com.miletec.apps.domain.services.ServiceGroupType
import com.miletec.apps.ui.ralsarex.services.ServicesListEmptyException
import com.miletec.apps.ui.ralsarex.services.ServicesListViewData
import com.miletec.apps.ui.ralsarex.services.ServicesListViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import errorscreen.ErrorScreen
import es.joimobile.mijoimobile.R
import androidx.compose.ui.graphics.Color
import mini.Resource
import ui.ralsarex.components.renderPhoneNumberHeader

/**
 * Shows a Resource of ServicesListViewData. The scroll state defaults to one remembered here; a
 * caller can pass its own to control or keep the scroll position.
 */
@Composable
fun ServicesListContent(
    resource: Resource<ServicesListViewData>,
    scrollState: ScrollState = rememberScrollState(),
    productId: String,
    onServiceGroupClick: (ServiceGroup) -> Unit,
    onRetryButtonClick: () -> Unit,
) {
    // ResourceContainer is given the preview service groups as the placeholder. It chooses which
    // branch to draw from the resource's state, so this function holds no state of its own.
    ResourceContainer(
        resource = resource,
        onRetry = onRetryButtonClick,
        placeholder = PreviewData.ServicesPreview.serviceGroups,
        errorContent = { error, _ ->
            when (error) {
                is ServicesListEmptyException -> {
                    // An empty list arrives as a ServicesListEmptyException, not as empty data. It
                    // gets a fixed screen with no retry action, while any other error gets a retry
                    // that calls onRetryButtonClick.
                    ServicesListEmptyErrorScreen()
                }
                else -> {
                    ErrorScreen(throwable = error, onRetry = onRetryButtonClick)
                }
            }
        },
        content = { data ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header sits outside the scrollable column, so it stays in place while the
                // service groups scroll below it.
                renderPhoneNumberHeader(productId)
                Column(
                    modifier = Modifier
                        .background(ProgressColors.disabledColor)
                        .fillMaxWidth()
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Leaves a gap between the header and the first group, on the disabledColor
                    // background.
                    VerticalSpacer(height = 8.dp)
                    servicesGroupList(data, onServiceGroupClick)
                }
            }
        }
    )
}

/**
 * Full-width screen for the empty case: a HomeBackground drawn behind a centred icon, a title and
 * body text. The test tag lets UI tests find this container.
 */
@Composable
fun ServicesListEmptyErrorScreen() {
    Box(
        Modifier
            .fillMaxWidth()
            .testTag("servicesEmptyScreenContainerTag")
    ) {
        // The background height is taken from the drawer width spec, so changing DrawerSpec also
        // changes this screen.
        HomeBackground(
            modifier = Modifier.fillMaxWidth(),
            height = DrawerSpec.drawerWidth.value
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxHeight()
                    .width(CardSpec.cardWidth),
                contentAlignment = Alignment.TopCenter
            ) {
                // Color.Unspecified keeps the drawable's own colours instead of tinting it. The
                // empty description means screen readers get no label for the icon.
                AppIcon(R.drawable.img_access_error, "", tint = Color.Unspecified)
            }
            Spacer(modifier = Modifier.height(72.dp))
            Heading2(text = stringResource(id = R.string.error_barrings_title))
            Spacer(modifier = Modifier.height(12.dp))
            BodyMediumEmphasisCenter(text = stringResource(id = R.string.error_barrings_text))
        }
    }
}

/**
 * Connects the view model to the screen and keeps navigation outside the UI code. Both navigation
 * callbacks receive the tapped ServiceGroup unchanged.
 */
@Composable
fun ServicesListRoute(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    onBackClick: () -> Unit = {},
    viewModel: ServicesListViewModel,
    subscriptionId: String,
    productId: String,
    navigateToSingleService: (ServiceGroup) -> Unit,
    navigateToServiceSublist: (ServiceGroup) -> Unit,
) {
    // The lifecycle tracking is keyed on both ids, so a change to either id is treated as a new
    // key.
    viewModel.trackViewModelLifecycle(keys = *arrayOf<Any?>(subscriptionId, productId))
    // Until the LiveData emits, the screen shows the initial Resource.a() value. Retry reloads
    // using the same subscriptionId and productId that this route received.
    ServicesListScaffold(
        scaffoldState,
        onBackClick,
        viewModel.liveData.observeAsState(initial = Resource.a()).value,
        productId,
        { serviceGroup -> navigateToSingleService(serviceGroup) },
        { serviceGroup -> navigateToServiceSublist(serviceGroup) },
        { viewModel.loadServices(subscriptionId, productId) },
    )
}

/**
 * All callbacks default to no-ops, so previews can render it with only a resource and a productId.
 */
@Composable
fun ServicesListScaffold(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    onBackClick: () -> Unit = {},
    resource: Resource<ServicesListViewData>,
    productId: String,
    onSingleServiceClick: (ServiceGroup) -> Unit = {},
    onSublistClick: (ServiceGroup) -> Unit = {},
    onRetryClick: () -> Unit = {},
) {
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onBackClick,
                title = stringResource(id = R.string.line_settings_title)
            )
        },
        content = {
            ServicesListContent(
                resource = resource,
                productId = productId,
                onServiceGroupClick = { serviceGroup ->
                    when (serviceGroup.type) {
                        // Routing depends only on the group type. SINGLE_SERVICE opens one
                        // service, CALL_BLOCKING and HIGH_COST open a sublist, and any other type
                        // does nothing when tapped.
                        ServiceGroupType.SINGLE_SERVICE -> onSingleServiceClick(serviceGroup)
                        ServiceGroupType.CALL_BLOCKING,
                        ServiceGroupType.HIGH_COST -> onSublistClick(serviceGroup)
                        else -> Unit
                    }
                },
                onRetryButtonClick = onRetryClick,
            )
        }
    )
}
