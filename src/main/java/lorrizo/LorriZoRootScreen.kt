package lorrizo

import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import app.ui.components.ResourceContainer
import com.miletec.apps.ui.ralsarex.lorrizo.DeviceDealsScreenType
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoRootViewModel
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoViewModel
import com.miletec.apps.ui.ralsarex.lorrizo.WebViewLorriZoViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import mini.Resource

/**
 * The device deals destination: [rootViewModel] tells, from the selected account, whether its deals
 * are shown natively ([LorriZoScreen], over [lorriZoViewModel]) or in the operator's signed-in web
 * page ([WebViewLorriZoScreen], over [webViewLorriZoViewModel]); an account without access gets the
 * error screen. [isShowLaterDealsEnabled] opens the section to accounts of the legacy CRM. A deal
 * tapped in the native list opens its detail through [onDealClick] with the selected line and the
 * deal's group.
 */
@Composable
fun LorriZoRootScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    rootViewModel: LorriZoRootViewModel,
    lorriZoViewModel: LorriZoViewModel,
    webViewLorriZoViewModel: WebViewLorriZoViewModel,
    isShowLaterDealsEnabled: Boolean,
    onDealClick: (subscriptionId: String, groupId: String) -> Unit,
    onBack: () -> Unit,
) {
    trackViewModelLifecycle(rootViewModel, isShowLaterDealsEnabled)
    val rootResource by rootViewModel.liveData.observeAsState(Resource.a())
    ResourceContainer(resource = rootResource, onRetry = { rootViewModel.loadData() }) { root ->
        when (root.lorriZoScreenType) {
            DeviceDealsScreenType.WEBVIEW -> {
                trackViewModelLifecycle(webViewLorriZoViewModel)
                val resource by webViewLorriZoViewModel.liveData.observeAsState(Resource.a())
                WebViewLorriZoScreen(
                    scaffoldState = scaffoldState,
                    resource = resource,
                    onNavigationClick = onBack,
                    onReload = { webViewLorriZoViewModel.refreshToken() },
                    onRelease = onBack,
                )
            }

            DeviceDealsScreenType.NATIVE -> {
                trackViewModelLifecycle(lorriZoViewModel)
                val resource by lorriZoViewModel.liveData.observeAsState(Resource.a())
                LorriZoScreen(
                    scaffoldState = scaffoldState,
                    resource = resource,
                    onRetry = { lorriZoViewModel.loadData() },
                    onDealClick = { deal -> onDealClick(resource.get().selectedSubscriptionId, deal.groupId) },
                    onSubscriptionSelected = { subscriptionId -> lorriZoViewModel.changeActiveSubscriptionId(subscriptionId) },
                    onDismiss = onBack,
                )
            }
        }
    }
}
