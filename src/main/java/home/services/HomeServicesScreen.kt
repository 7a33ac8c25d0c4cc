/*
 * Renders a home card listing Internet and TV services, each as a tappable two-line row with an
 * icon, title and subtitle. Only the rows whose flags are set are shown. Clicks go to the caller's
 * lambdas, which default to no-ops. Test tags mark the container and each row so tests can find
 * them.
 */
package home.services

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.alert.HomeSectionCard
import app.ui.listitems.TwoLinesImageListItem
import es.joimobile.mijoimobile.R

@Composable
fun HomeServicesScreen(
    modifier: Modifier = Modifier,
    showInternet: Boolean = false,
    showTv: Boolean = false,
    onInternetClick: () -> Unit = {},
    onTvClick: () -> Unit = {}
) {
    // Skipping the whole Column when both flags are false avoids drawing an empty titled card.
    if (showInternet || showTv) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .testTag("homeServicesContent")
        ) {
            HomeSectionCard(
                modifier = Modifier.fillMaxWidth(),
                true,
                title = stringResource(R.string.home_products_title)
            ) {
                if (showInternet) {
                    TwoLinesImageListItem(
                        modifier = Modifier.testTag("homeServicesInternetContainer"),
                        icon = R.drawable.img_internet,
                        text = stringResource(R.string.general_home_internet),
                        subText = stringResource(R.string.home_internet_text),
                        onClick = onInternetClick
                    )
                    // The divider separates the two rows, so it appears only when both are
                    // visible; a single row gets no separator.
                    if (showTv) {
                        Divider()
                    }
                }
                if (showTv) {
                    TwoLinesImageListItem(
                        modifier = Modifier.testTag("homeServicesTvContainer"),
                        icon = R.drawable.img_tv,
                        text = stringResource(R.string.home_tv_link_title),
                        subText = stringResource(R.string.home_tv_link_text),
                        onClick = onTvClick
                    )
                }
            }
        }
    }
}
