/*
 * Renders a scrolling disclaimer screen that tells the user the app's minimum Android version is
 * going up, with the date and the version name taken from view data. The view-model overload turns
 * its LiveData into Compose state and passes the resulting Resource to the stateless overload.
 * That overload wraps the content in a scaffold with a titled top bar. The content then hands the
 * Resource to ResourceContainer, with preview data as the placeholder.
 */
package ui.ralsarex.nextminosdisclaimer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.getVersionName
import app.fixtures.PreviewData
import app.placeholders.MultiLinePlaceholderOptions
import app.placeholders.placeholder
import androidx.compose.material.MaterialTheme
import com.miletec.apps.ui.ralsarex.nextminosdisclaimer.NextMinOsDisclaimerViewData
import com.miletec.apps.ui.ralsarex.nextminosdisclaimer.NextMinOsDisclaimerViewModel
import app.ui.components.AppScaffold
import app.ui.components.Heading5
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.components.bodyHighEmphasisLeft
import app.ui.spacers.VerticalSpacer
import app.util.formatLongDate
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * The Column fills the width, adds 24dp padding and scrolls vertically, so long localized text
 * stays reachable. The scroll position is remembered across recompositions.
 */
@Composable
fun NextMinOsDisclaimerContent(modifier: Modifier = Modifier, resource: Resource<NextMinOsDisclaimerViewData>) {
    ResourceContainer(
        resource = resource,
        placeholder = PreviewData.NextMinOsPreview.nextMinOsDisclaimer
    ) { viewData ->
        Column(
            modifier
                .fillMaxWidth()
                .padding(24.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // Each text's placeholder is sized from the same typography style the text uses, h5
            // here and body1 below, so the placeholder shape matches the loaded layout.
            Heading5(
                text = stringResource(R.string.os_update_screen_title_android),
                modifier = Modifier.Companion
                    .placeholder(options = MultiLinePlaceholderOptions.fromTextStyle(MaterialTheme.typography.h5))
            )
            VerticalSpacer(height = 16.dp)
            // The argument order must match the placeholders in the string resource: the date
            // comes first, then the version name. The date is formatted in the long form.
            bodyHighEmphasisLeft(
                text = stringResource(
                    R.string.os_update_screen_content_android,
                    viewData.updateDate.formatLongDate(),
                    getVersionName(viewData.minAndroidSdkInt)),
                modifier = Modifier.Companion
                    .placeholder(options = MultiLinePlaceholderOptions.fromTextStyle(MaterialTheme.typography.body1)),
            )
        }
    }

}

@Composable
fun NextMinOsDisclaimerScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState,
    viewModel: NextMinOsDisclaimerViewModel,
    onTopBarBackPressed: () -> Unit
) {
    viewModel.trackViewModelLifecycle()
    // Until the LiveData emits, the state holds Resource.a(). Each later emission recomposes the
    // screen with the new Resource.
    val resource by viewModel.liveData.observeAsState(Resource.a())
    // Delegates to the stateless overload, which takes a plain Resource and so can be driven
    // without a view model.
    NextMinOsDisclaimerScreen(
        modifier = modifier,
        scaffoldState = scaffoldState,
        resource = resource,
        onTopBarBackPressed = onTopBarBackPressed
    )
}

/**
 * With its defaults, this overload can be called with only a resource. Back presses then do
 * nothing.
 */
@Composable
fun NextMinOsDisclaimerScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<NextMinOsDisclaimerViewData>,
    onTopBarBackPressed: () -> Unit = {}
) {
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
             SingleTextAppTopBar(
                 title = stringResource(id = R.string.os_update_title),
                 onNavigationClick = onTopBarBackPressed
             )
        }
    ) {
        // The caller's modifier goes to the content Column, not to the scaffold.
        NextMinOsDisclaimerContent(modifier = modifier, resource = resource)
    }
}
