/*
 * Shows a web content screen inside a scaffold. The page URL is built from the resource's view
 * data by appending the language, company, client id, app type, token and access type to the given
 * uri. The web screen's reload and close actions are forwarded to onClick and onDismiss.
 */
package jalsarel

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.AppAnalytics
import app.core.MoneyAndTimeFormatter
import app.text.AppColors
import app.ui.components.AppScaffold
import app.ui.components.AppWebContentScreen
import com.miletec.apps.network.user.Crm
import com.miletec.apps.ui.ralsarex.jalsarel.JalsaRelViewData
import es.AppLogger
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import mini.Resource

@Composable
fun jalsaRelScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<JalsaRelViewData>,
    uri: Uri = Uri.EMPTY,
    onClick: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // The scaffold's content parameter is ignored; the caller's modifier, with the palette
    // background added after it, is what the web content receives.
    AppScaffold(
        scaffoldState = scaffoldState,
        content = { _ ->
            val localModifier = modifier.background(AppColors.palette.background)
            AppWebContentScreen(
                modifier = localModifier,
                resource = resource,
                getUrlAction = { viewData ->
                    createJalsaRelUrl(
                        uri,
                        viewData.userId,
                        viewData.accessType,
                        viewData.authorizationToken,
                        viewData.crm
                    )
                },
                onReload = onClick,
                onClose = onDismiss
            )
        }
    )
}

/**
 * Each call adds query parameters in a fixed order to a copy built from uri, keeping any query uri
 * already has. The userId from the view data is sent as clientId. The log line prints the base uri
 * passed in, not the built URL.
 */
private fun createJalsaRelUrl(
    uri: Uri,
    crmClientId: String,
    accessType: String,
    authorizationToken: String,
    crm: Crm
) = uri.buildUpon()
    .appendQueryParameter("lang", MoneyAndTimeFormatter.getLocale().language)
    .appendQueryParameter("company", AppAnalytics.brandValues.companyCode(crm))
    .appendQueryParameter("clientId", crmClientId)
    .appendQueryParameter("appType", "app")
    .appendQueryParameter("jwt", authorizationToken)
    .appendQueryParameter("accessType", accessType)
    .build()
    .also { AppLogger.log("Load smart-wifi URL: $uri") }
