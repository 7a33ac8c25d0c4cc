/*
 * Shows a Netflix banner card on the home screen for legacy accounts. HomeNetflixLegacyScreen
 * renders the resource through ResourceContainer, which is given preview data as a placeholder.
 * The card is shown only when the view data asks for Netflix activation and marks the account as
 * legacy. Tapping the card opens a management URL read from string resources.
 */
package app.ui.netflix

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.openUrl
import app.fixtures.PreviewData
import app.ui.cards.CardContainer
import app.ui.components.ResourceContainer
import app.ui.listitems.ListItems
import app.ui.spacers.VerticalSpacer
import com.miletec.apps.ui.ralsarex.home.netflix.HomeNetflixViewData
import com.miletec.apps.ui.utils.isUrl
import es.joimobile.mijoimobile.R
import mini.Resource

@Composable
fun HomeNetflixLegacyContent(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Column(modifier = modifier) {
        VerticalSpacer(height = 16.dp)
        // The test tag lets UI tests find this card.
        CardContainer(Modifier.padding(horizontal = 16.dp).testTag("homeNetflixCardLegacyContent")) {
            ListItems.twoLinesIconImageListItem(
                painterDrawableResId = R.drawable.ic_netflix,
                title = stringResource(R.string.netflix_qvantel_banner_title),
                text = stringResource(R.string.netflix_qvantel_banner_text),
                onClick = onClick
            )
        }
    }
}

@Composable
fun HomeNetflixLegacyScreen(
    modifier: Modifier = Modifier,
    resource: Resource<HomeNetflixViewData>
) {
    val context = LocalContext.current
    val url = stringResource(R.string.netflix_qvantel_management_link_url)

    // The caller's modifier goes to the card content, not to this container, which always fills
    // the available size.
    ResourceContainer(
        resource = resource,
        modifier = Modifier.fillMaxSize(),
        placeholder = PreviewData.HomeLinesPreview.NetflixPreview.netflix
    ) { netflix ->
        if (netflix.showNetflixActivation && netflix.isLegacy) {
            HomeNetflixLegacyContent(
                modifier,
                onClick = {
                    if (isUrl(url)) {
                        context.openUrl(url)
                    }
                }
            )
        }
    }
}
