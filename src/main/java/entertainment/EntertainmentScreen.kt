/*
 * Builds the entertainment hub in Compose. EntertainmentScreen reports its screen name to
 * analytics once, wraps everything in AppScaffold and delegates to EntertainmentContent.
 * EntertainmentContent hands the Resource to ResourceContainer, giving it onRetryClicked for
 * retries and SampleEntertainmentProducts.productGroup as the placeholder. Its content lambda lays
 * out the loaded EntertainmentViewData in a scrolling column. The column holds an acquired section
 * and an available section, each drawn only when its list is non-empty, and both send clicks back
 * through the callbacks given to the screen. Every callback that has a default uses a shared
 * do-nothing object.
 */
package entertainment

import app.analytics.AnalyticsScreen
import app.analytics.ScreenName
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentAcquiredCardList
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentAvailablePager
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentProduct
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentViewData
import app.ui.components.AppScaffold
import app.ui.components.Heading2
import app.ui.components.ResourceContainer
import es.joimobile.mijoimobile.R
import app.fixtures.SampleEntertainmentProducts
import mini.Resource
import app.ui.spacers.VerticalSpacer
import app.text.ProgressColors

/**
 * Centres the acquired product card list across the full width. Clicks go to onProductClick, which
 * does nothing by default.
 */
@Composable
fun EntertainmentAcquiredContent(
    acquiredProductList: List<EntertainmentProduct>,
    onProductClick: (EntertainmentProduct) -> Unit = AcquiredProductNoOp,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        EntertainmentAcquiredCardList(acquiredProductList = acquiredProductList, onProductClick = onProductClick)
    }
}

/**
 * Wraps the pager of available products the same way as the acquired section, but here the click
 * handler has no default and must be passed.
 */
@Composable
fun EntertainmentAvailableContent(
    availableProductList: List<EntertainmentProduct>,
    onAvailableProductButtonClicked: (EntertainmentProduct) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        EntertainmentAvailablePager(
            availableProductList = availableProductList,
            onAvailableProductButtonClicked = onAvailableProductButtonClicked,
        )
    }
}

@Composable
fun EntertainmentContent(
    modifier: Modifier = Modifier,
    resource: Resource<EntertainmentViewData>,
    onAcquiredProductClicked: (EntertainmentProduct) -> Unit = ContentProductNoOp,
    onAvailableProductClicked: (EntertainmentProduct) -> Unit = ContentAvailableNoOp,
    onRetryClicked: () -> Unit = ContentNoOpAction,
) {
    // Created at this level so that recompositions of the container's content keep the same scroll
    // state.
    val verticalScrollState = rememberScrollState()
    // The background is chained after the caller's modifier, so whatever the caller set is applied
    // first.
    ResourceContainer(
        modifier = modifier.background(ProgressColors.disabledColor),
        resource = resource,
        onRetry = onRetryClicked,
        placeholder = SampleEntertainmentProducts.productGroup,
        content = { entertainmentData ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(verticalScrollState),
            ) {
                // When there are no acquired products, the whole section is skipped, including its
                // padding, header and spacer.
                if (entertainmentData.acquiredProductsList.isNotEmpty()) {
                    Column(
                        modifier = Modifier.padding(vertical = 24.dp, horizontal = 16.dp),
                    ) {
                        // The test tags on both headers let UI tests find each section's heading.
                        Heading2(
                            modifier = Modifier.testTag("entertainmentHubAcquiredHeader"),
                            text = stringResource(R.string.entertainment_title),
                        )
                        VerticalSpacer(height = 16.dp)
                        EntertainmentAcquiredContent(
                            acquiredProductList = entertainmentData.acquiredProductsList,
                            onProductClick = onAcquiredProductClicked,
                        )
                    }
                }
                // This 24 dp gap is always drawn, even when both lists are empty.
                VerticalSpacer(height = 24.dp)
                if (entertainmentData.availableProductsList.isNotEmpty()) {
                    Heading2(
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .testTag("entertainmentHubAvailableHeader"),
                        text = stringResource(R.string.entertainment_available_products_title),
                    )

                    VerticalSpacer(height = 16.dp)
                    EntertainmentAvailableContent(
                        availableProductList = entertainmentData.availableProductsList,
                        onAvailableProductButtonClicked = onAvailableProductClicked,
                    )
                    // The trailing 32 dp spacer exists only when the available section is shown.
                    VerticalSpacer(height = 32.dp)
                }
            }
        },
    )
}

@Composable
fun EntertainmentScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<EntertainmentViewData>,
    onAcquiredProductClicked: (EntertainmentProduct) -> Unit = ScreenProductNoOp,
    onAvailableProductClicked: (EntertainmentProduct) -> Unit = ScreenAvailableNoOp,
    onScreenNavigate: (ScreenName) -> Unit = ScreenEntertainmentNoOp,
    onRetryClicked: () -> Unit = ScreenNoOpAction,
) {
    // Keyed on Unit, so the analytics screen name is sent once when the screen enters composition
    // and not on every recomposition. It is sent again only if the screen leaves composition and
    // comes back.
    LaunchedEffect(Unit) {
        onScreenNavigate(AnalyticsScreen.ENTERTAINMENT)
    }

    // If no scaffoldState is passed in, the screen uses its own remembered one.
    AppScaffold(scaffoldState = scaffoldState) {
        EntertainmentContent(
            modifier = modifier,
            resource = resource,
            onAcquiredProductClicked = onAcquiredProductClicked,
            onAvailableProductClicked = onAvailableProductClicked,
            onRetryClicked = onRetryClicked,
        )
    }
}
