/*
 * Builds a third-party libraries screen from a view model's data. LibrariesScreen observes the
 * view model's LiveData, gives link clicks to openLink with the current context, and passes
 * everything to LibrariesScaffold. LibrariesScaffold adds a titled top bar with a back action and
 * hosts LibrariesContent. LibrariesContent hands the resource and retry callback to
 * ResourceContainer and lays out the libraries in a lazy column.
 */
package app.libraries2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.openLink
import app.text.SchemeColors
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import com.miletec.apps.ui.ralsarex.libraries.LibrariesViewData
import com.miletec.apps.ui.ralsarex.libraries.LibrariesViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * onLinkClick is passed unchanged to every LibraryItem, including when it is null.
 */
@Composable
fun LibrariesContent(
    resource: Resource<LibrariesViewData>,
    onLinkClick: ((href: String) -> Unit)? = null,
    onRetry: () -> Unit = {}
) {
    ResourceContainer(resource = resource,
        onRetry = onRetry,
    ) { onSuccessData ->
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            val librariesList = onSuccessData.libraries
            // With three libraries, dividers follow indexes 0 and 1 only; an empty list draws no
            // rows and no dividers.
            itemsIndexed(librariesList) { index, item ->

                LibraryItem(modifier = Modifier.fillMaxWidth(), library = item, onClick = onLinkClick)

                // No divider after the last library
                if (index < onSuccessData.libraries.size - 1) {
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp),
                        color = SchemeColors.overlayColor
                    )
                }
            }
        }
    }
}

@Composable
fun LibrariesScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: LibrariesViewModel,
    onBack: () -> Unit = {}
) {
    val context = LocalContext.current
    viewModel.trackViewModelLifecycle()

    // observeAsState gives the supplied initial value until the LiveData emits, then recomposes on
    // each new value.
    val viewDataResource by viewModel.liveData.observeAsState(Resource.a())
    LibrariesScaffold(
        scaffoldState = scaffoldState,
        viewDataResource = viewDataResource,
        onBack = onBack,
        onLinkClick = { href: String ->
            openLink(context, href)
        }
    ) {
        // This trailing lambda is LibrariesScaffold's onRetry, so a retry calls loadLibraries
        // again.
        viewModel.loadLibraries()
    }
}

@Composable
fun LibrariesScaffold(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewDataResource: Resource<LibrariesViewData>,
    onBack: () -> Unit = {},
    onLinkClick: ((href: String) -> Unit)? = null,
    onRetry: () -> Unit = {},
) {
    // The theme's surface color is read here, in a composable scope, and used as the scaffold
    // background.
    val backgroundColor = MaterialTheme.colors.surface
    AppScaffold(scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(title = stringResource(R.string.aboutus_third_party_libraries_title),
                onNavigationClick = onBack)
        },
        backgroundColor = backgroundColor) {
        LibrariesContent(viewDataResource, onLinkClick, onRetry)
    }
}
