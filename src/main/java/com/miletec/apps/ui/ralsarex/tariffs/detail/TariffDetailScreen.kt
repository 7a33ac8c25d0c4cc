/*
 * Shows one tariff bundle's detail in Compose. The stateful overload ties a
 * TariffDetailViewModel's live data and lifecycle to the bundle id, then hands plain state and
 * callbacks to the stateless overload. The stateless overload lays out a scrolling column inside
 * the app scaffold. Retry reloads the same bundle, and each tariff change that is shown is
 * reported back through onStcShown.
 */
package com.miletec.apps.ui.ralsarex.tariffs.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.text.AppColors
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.stc.StcInfo
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * The detail of one bundle of the tariff: its lines, internet and landline, add-ons and devices, and
 * the tariff change it offers. The view model is set up with [bundleId]; a pending change is reported to
 * analytics once shown.
 */
@Composable
fun TariffDetailScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: TariffDetailViewModel,
    bundleId: String,
    onBack: () -> Unit = {},
    onStcAction: (StcInfo) -> Unit = {},
    onDeviceClick: (String) -> Unit = {},
) {
    // The spread operator passes bundleId as the only element of the vararg keys.
    viewModel.trackViewModelLifecycle(keys = *arrayOf(bundleId))
    // Resource.a() is the initial value used until the live data has emitted.
    val resource by viewModel.liveData.observeAsState(Resource.a())
    TariffDetailScreen(
        scaffoldState = scaffoldState,
        resource = resource,
        onRetry = { viewModel.loadTariffDetail(bundleId) },
        onBack = onBack,
        onStcShown = { viewModel.sendViewItemListAnalyticsImpression(it) },
        onStcAction = onStcAction,
        onDeviceClick = onDeviceClick,
    )
}

/** Stateless overload: the sections of each tariff of the bundle, in the order the items define. */
@Composable
fun TariffDetailScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<TariffDetail>,
    onRetry: () -> Unit = {},
    onBack: () -> Unit = {},
    onStcShown: (StcStatus) -> Unit = {},
    onStcAction: (StcInfo) -> Unit = {},
    onDeviceClick: (String) -> Unit = {},
) {
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                title = stringResource(R.string.plan_navbar_title),
                onNavigationClick = onBack,
            )
        },
        backgroundColor = AppColors.palette.screenBackground,
    ) {
        // The content lambda receives the loaded TariffDetail; onRetry is handed to
        // ResourceContainer, and from the stateful overload it reloads the same bundleId.
        ResourceContainer(resource = resource, onRetry = onRetry) { viewData ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.palette.contentBackground)
                    .verticalScroll(rememberScrollState())
                    .testTag("tariffDetailContent"),
            ) {
                // Each tariff emits its sections in a fixed order: tariff change, mobile, internet
                // and landline, bonuses, devices. A divider precedes every section after mobile,
                // so a tariff with only bonuses still starts with a divider.
                viewData.viewTariffDetails.forEach { tariffDetail ->
                    tariffDetail.stc?.let { stc ->
                        LaunchedEffect(stc.id, stc.status) { onStcShown(stc) }
                        // The preceding LaunchedEffect is keyed on id and status, so onStcShown
                        // fires once per distinct pair. Recomposition does not repeat it, but a
                        // status move such as PENDING to IN_PROGRESS reports the change again.
                        StcItem(tariffDetail, onStcAction)
                    }
                    if (tariffDetail.mobile != null) MobileItem(tariffDetail)
                    // Internet and landline share one section, shown when either is present.
                    if (tariffDetail.internet != null || tariffDetail.landline != null) {
                        Divider(color = AppColors.palette.divider)
                        InternetAndLandlineItem(tariffDetail)
                    }
                    if (tariffDetail.bonuses.isNotEmpty()) {
                        Divider(color = AppColors.palette.divider)
                        BonusItem(tariffDetail)
                    }
                    if (tariffDetail.devices.isNotEmpty()) {
                        Divider(color = AppColors.palette.divider)
                        DevicesItem(tariffDetail, onDeviceClick)
                    }
                }
            }
        }
    }
}
