/*
 * Renders the promotions screen as a web page inside the app scaffold. PromotionsScreen starts the
 * view model's setup and observes its PromotionsPage resource. It also builds two callbacks: one
 * turns a loaded page into the URL to open, and the other gets a JavaScript interface for the
 * WebView from the DI container. PromotionsContent takes these values as plain parameters and
 * passes them to AppWebContentScreen, between the shared top and bottom bars.
 */
package app.promotions.ui

import android.net.Uri
import android.webkit.WebView
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import app.core.BrandValues
import app.core.AppLogger
import app.promotions.PromotionsPage
import app.ui.components.AppScaffold
import app.ui.components.AppWebContentScreen
import app.webcontent.WebJavascriptInterface
import com.miletec.apps.ui.ralsarex.promotions.PromotionsViewModel
import mini.Resource
import org.kodein.di.compose.localDI
import org.kodein.di.direct
import org.kodein.di.instance

@Composable
fun PromotionsScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: PromotionsViewModel,
    uri: Uri = Uri.EMPTY,
    path: String? = null,
    fragment: String? = null,
    onBack: () -> Unit = {},
) {
    val di = localDI()
    // Keyed on Unit, so setup runs once when the screen enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.setup()
    }
    // Until the LiveData emits, the state holds the value returned by Resource.a().
    val resource by viewModel.liveData.observeAsState(Resource.a())
    val getUrlAction: (PromotionsPage) -> Uri = {
        buildPromotionsUrl(
            uri = uri,
            path = path,
            fragment = fragment,
            customerId = it.customerId,
        )
    }
    // Looks up a DI binding that takes the WebView as its factory argument.
    val onSetupAction: (WebView) -> WebJavascriptInterface = { webView ->
        di.direct.instance<WebView, WebJavascriptInterface>(arg = webView)
    }

    PromotionsContent(
        modifier = modifier,
        scaffoldState = scaffoldState,
        resource = resource,
        getUrlAction = getUrlAction,
        onSetupAction = onSetupAction,
        onBack = onBack,
    )
}

@Composable
fun PromotionsContent(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<PromotionsPage>,
    getUrlAction: (PromotionsPage) -> Uri = { Uri.EMPTY },
    onSetupAction: ((WebView) -> WebJavascriptInterface?)? = null,
    onBack: () -> Unit = {},
) {
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = PromotionsComposables.getLoyaltyTitle(),
        bottomBar = PromotionsComposables.getAppBottomBar(),
        content = {
            AppWebContentScreen(
                modifier = modifier,
                resource = resource,
                getUrlAction = getUrlAction,
                onSetupAction = onSetupAction,
                onBack = onBack,
            )
        },
    )
}

/** Appends the optional path and fragment, then the customer, brand and client query parameters. */
private fun buildPromotionsUrl(
    uri: Uri,
    path: String?,
    fragment: String?,
    customerId: String?,
): Uri {
    val promotionsUrl =
        uri.let {
            val builder = it.buildUpon()
            path?.let(builder::appendPath)
            fragment?.let(builder::fragment)
            builder
                .appendQueryParameter("customerId", customerId)
                .appendQueryParameter("brand", BrandValues.brandName())
                .appendQueryParameter("client", "android")
                .appendQueryParameter("androidClientVersion", "v23.38.3")
                .build()
        }
    AppLogger.d("Load promotions URL: $promotionsUrl")
    return promotionsUrl
}
