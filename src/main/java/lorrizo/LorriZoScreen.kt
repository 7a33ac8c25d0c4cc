package lorrizo

import android.net.Uri
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.MoneyAndTimeFormatter
import app.ui.components.AppScaffold
import app.ui.components.AppWebContentScreen
import app.ui.components.SingleTextAppTopBar
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.ralsarex.lorrizo.WebViewLorriZoViewData
import es.joimobile.mijoimobile.R
import logging.AppLogger
import mini.Resource
import com.miletec.apps.ui.ralsarex.lorrizo.WebViewDeviceDealsUrlType

/**
 * Loads device deals in a web view; reload and close are passed through to the content screen.
 */
@Composable
fun WebViewLorriZoScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<WebViewLorriZoViewData>,
    onNavigationClick: () -> Unit = { },
    onReload: () -> Unit = { },
    onRelease: () -> Unit = { },
) {
    // The base link comes from a string resource. PATH links extend it and RAW links add one query
    // parameter.
    val baseUrl = Uri.parse(stringResource(R.string.general_renew_link_url))
    AppScaffold(
        topBar = {
            SingleTextAppTopBar(
                title = stringResource(R.string.device_deals_title),
                onNavigationClick = onNavigationClick
            )
        },
        scaffoldState = scaffoldState
    ) {
        AppWebContentScreen(
            modifier = modifier,
            resource = resource,
            getUrlAction = RenewUrlResolver(baseUrl = baseUrl),
            onReload = onReload,
            onClose = onRelease,
        )
    }
}

private fun renewUrlForPath(baseUrl: Uri, userId: String, token: String): Uri {
    // The resulting path is base/userId/token. Uri.Builder encodes each segment, so a token
    // containing '/' stays in one segment.
    val appendPath = baseUrl
        .buildUpon()
        .appendPath(userId)
        .appendPath(token)
        .appendQueryParameter("lang", MoneyAndTimeFormatter.getLocale().language)
        .appendQueryParameter("appType", "app-android")
        .build()
    // Logs only the base URL, not the Uri that carries the user id and token.
    AppLogger.log("Load renew devices URL: $baseUrl")
    return appendPath
}

private fun renewUrlForSegment(baseUrl: Uri, segmentId: UserAccounts.Segment.SegmentId): Uri {
    return when (segmentId) {
        // RESIDENTIAL gets its own utm_content; every other segment shares the SOHO value.
        UserAccounts.Segment.SegmentId.RESIDENTIAL -> baseUrl.buildUpon()
            .appendQueryParameter("utm_content", "YOSOYMAS")
            .build()
        else -> baseUrl.buildUpon()
            .appendQueryParameter("utm_content", "YOSOYMAS_SOHO_terminales")
            .build()
    }
}

private class RenewUrlResolver(private val baseUrl: Uri) : (WebViewLorriZoViewData) -> Uri {
    override fun invoke(viewData: WebViewLorriZoViewData): Uri {
        // Types other than PATH and RAW resolve to Uri.EMPTY.
        return when (viewData.webViewLorriZoUrlType) {
            WebViewDeviceDealsUrlType.PATH -> renewUrlForPath(baseUrl = baseUrl, userId = viewData.userId, token = viewData.authorizationToken)
            WebViewDeviceDealsUrlType.RAW -> renewUrlForSegment(baseUrl = baseUrl, segmentId = viewData.segmentId)

            else -> Uri.EMPTY
        }
    }
}
