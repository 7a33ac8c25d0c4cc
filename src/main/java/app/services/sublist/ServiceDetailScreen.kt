/*
 * Shows the detail page for one line service, choosing its body by ServiceType and, for call
 * forwarding, also by the CRM in the loaded data. ServiceDetailScreen observes the view model's
 * data and alert state and routes retry, toggle and PUK clicks back to view model calls.
 * ServiceDetailLayout turns alert changes into snackbars and hosts a scaffold with a titled top
 * bar. ServiceDetailContent wraps the data in a resource container, then draws a fixed phone
 * header above a scrolling body, with one countdown manager shared below it.
 */
package app.services.sublist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.miletec.apps.network.user.Crm
import com.miletec.apps.ui.ralsarex.services.ServiceDetailViewData
import com.miletec.apps.ui.ralsarex.services.ServiceDetailViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import app.analytics.AdjustmentLineDetail
import app.analytics.ScreenName
import app.text.AppColors
import app.services.BaseService
import app.services.ServiceType
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.fixtures.PreviewData
import app.util.getTitleRes
import mini.Resource
import es.joimobile.mijoimobile.R
import ui.ralsarex.components.renderPhoneNumberHeader

/**
 * scrollState defaults to a remembered state, so the scroll position survives recompositions
 * unless a caller supplies its own.
 */
@Composable
internal fun ServiceDetailContent(
    resource: Resource<ServiceDetailViewData>,
    scrollState: ScrollState = rememberScrollState(),
    productId: String,
    serviceId: ServiceType,
    onRetryButtonClick: () -> Unit,
    onServiceClick: (BaseService) -> Unit = {},
    onPukClick: () -> Unit = {},
) {
    // Countdown built once with 60 seconds and 1000 ms, kept across recompositions (a new resource
    // must not hide a PUK being shown), and handed to everything below through
    // CountdownManagerProvider.
    val countdownManager = remember {
        CountdownManagerImpl(
            durationSeconds = 60,
            tickMillis = 1000
        )
    }

    // Keyed on Unit, so this sets up once and calls reset only when the content finally leaves
    // composition, not on every new resource.
    DisposableEffect(Unit) {
        onDispose {
            countdownManager.reset()
        }
    }

    withLocalCountdownManagerState(countdownManager) {
        // The placeholder follows serviceId: CALL_FORWARDING, SIM and PUK each have their own
        // sample, and every other type, for example ROAMING, falls back to the internet sample.
        ResourceContainer(resource = resource,
            onRetry = onRetryButtonClick,
            placeholder = when (serviceId) {
                ServiceType.CALL_FORWARDING -> PreviewData.ServicesPreview.callForwarding
                ServiceType.SIM -> PreviewData.ServicesPreview.simService
                ServiceType.PUK -> PreviewData.ServicesPreview.pukService
                else -> PreviewData.ServicesPreview.internetService
            }) { fixedViewData ->

            Column(
                modifier = Modifier
                    .background(AppColors.palette.background),
            ) {
                // The header sits outside the scrolling column, so it stays in place while the
                // service body below it scrolls.
                renderPhoneNumberHeader(productId = productId)

                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState),
                ) {
                    val crm = fixedViewData.crm
                    when (serviceId) {
                        ServiceType.CALL_FORWARDING -> {
                            // For call forwarding the CRM decides the view: MASSTACK gets the
                            // simple view with no click callback, the two QVANTEL values get the
                            // voicemail view wired to onServiceClick, and any other CRM draws
                            // nothing under the header.
                            when (crm) {
                                Crm.MASSTACK -> {
                                    ServiceComponents.serviceSimple(
                                        fixedViewData.service
                                    )
                                }
                                Crm.QVANTEL_LEGACY,
                                Crm.QVANTEL_PREPAID -> {
                                    ServiceComponents.serviceVoiceMailQvantel(
                                        fixedViewData.service,
                                        onServiceClick
                                    )
                                }
                                else -> {}
                            }
                        }
                        // Every toggle case passes onServiceClick, which ServiceDetailScreen binds
                        // to toggleStateService with the subscription, the product and the clicked
                        // service's own serviceId.
                        ServiceType.INTERNATIONAL_CALLS, ServiceType.INTERNET,
                        ServiceType.INCOMING_CALLS_BLOCK, ServiceType.OUTGOING_CALLS_BLOCK,
                        ServiceType.INCOMING_SMS, ServiceType.OUTGOING_SMS ->
                            ServiceComponents.serviceToggle(
                                fixedViewData.service,
                                onServiceClick
                            )
                        ServiceType.ROAMING -> ServiceComponents.serviceToggle(
                            fixedViewData.service,
                            onServiceClick
                        )
                        ServiceType.PREMIUM_SMS, ServiceType.PREMIUM_SERVICES,
                        ServiceType.PREMIUM_SUBSCRIPTION, ServiceType.PREMIUM_VOICE_ENTERTAINMENT,
                        ServiceType.PREMIUM_VOICE_INFORMATION -> ServiceComponents.serviceToggle(
                            fixedViewData.service,
                            onServiceClick
                        )
                        // AWAITING_CALLS gets no callback, so nothing on this view can reach the
                        // view model.
                        ServiceType.AWAITING_CALLS ->
                            ServiceComponents.serviceSimple(
                                fixedViewData.service
                            )
                        ServiceType.SIM -> ServiceComponents.serviceBlockSim(
                            fixedViewData.service,
                            onServiceClick
                        )
                        // onPukClick is bound by ServiceDetailScreen to trackShowPukCode.
                        ServiceType.PUK -> ServiceComponents.servicePuk(
                            fixedViewData.service,
                            onPukClick
                        )
                        else -> {}
                    }
                }
            }
        }
    }
}

/**
 * Binds the view model to ServiceDetailLayout, which needs no view model and can be driven with
 * plain values.
 */
@Composable
internal fun ServiceDetailScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    onBackClick: () -> Unit = {},
    viewModel: ServiceDetailViewModel,
    subscriptionId: String,
    productId: String,
    serviceId: ServiceType,
    onScreenName: (ScreenName) -> Unit = {},
) {
    viewModel.trackViewModelLifecycle(keys = *arrayOf<Any?>(subscriptionId, productId, serviceId))

    val title = stringResource(id = serviceId.getTitleRes())

    // Keyed on Unit, so the screen name is reported once per entry into composition, using the
    // title resolved at that moment; a later serviceId change is not reported again.
    LaunchedEffect(Unit) { onScreenName(AdjustmentLineDetail.create(title)) }

    // Until the live data emits, the layout gets Resource.a() and AlertState.NONE. A retry reloads
    // with the same three ids the screen was opened with.
    ServiceDetailLayout(
        scaffoldState = scaffoldState,
        onBackClick = onBackClick,
        resource = viewModel.liveData.observeAsState(Resource.a()).value,
        alertState = viewModel.alertLiveData.observeAsState(AlertState.NONE).value,
        productId = productId,
        serviceId = serviceId,
        onRetryButtonClick = { viewModel.loadData(subscriptionId, productId, serviceId) },
        onServiceClick = { service ->
            viewModel.toggleStateService(
                subscriptionId, productId, service.serviceId
            )
        },
        onPukClick = { viewModel.trackShowPukCode() },
    )
}

@Composable
internal fun ServiceDetailLayout(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    onBackClick: () -> Unit = {},
    resource: Resource<ServiceDetailViewData>,
    alertState: AlertState,
    productId: String,
    serviceId: ServiceType,
    onRetryButtonClick: () -> Unit = {},
    onServiceClick: (BaseService) -> Unit = {},
    onPukClick: () -> Unit = {},
) {
    val context = LocalContext.current

    // Keyed on alertState, so it reruns only when the state changes; the same alert twice in a row
    // shows one snackbar. A new state cancels the running effect while showSnackbar is still
    // suspended, and NONE shows nothing.
    LaunchedEffect(alertState) {
        when (alertState) {
            AlertState.ERROR -> {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.line_settings_change_ko)
                )
            }
            AlertState.SUCCESS -> {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.line_settings_change_ok)
                )
            }
            else -> {}
        }
    }

    // The scaffold's inner padding is ignored, so the content gets no padding from it, and it uses
    // the default scroll state of ServiceDetailContent.
    AppScaffold(scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(title = stringResource(
                id = serviceId.getTitleRes()
            ),
                onNavigationClick = onBackClick)
        }) { _ ->
        ServiceDetailContent(
            resource = resource,
            productId = productId,
            serviceId = serviceId,
            onRetryButtonClick = onRetryButtonClick,
            onServiceClick = onServiceClick,
            onPukClick = onPukClick,
        )
    }
}
