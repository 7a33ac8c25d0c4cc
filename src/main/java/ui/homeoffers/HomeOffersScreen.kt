/*
 * Renders the home offer card from a loaded resource. HomeOffersContent hands the resource to
 * ResourceContainer, and once an offer item is present it draws a heading above a full-width
 * action card. The offer is reported through onOfferSelected when the resource reaches success,
 * while onOfferClick fires on each tap of the card. Both callbacks default to doing nothing.
 */
package ui.homeoffers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.cards.ClickToActionCard
import app.ui.components.Heading4
import app.ui.components.ResourceContainer
import es.joimobile.mijoimobile.R
import com.miletec.apps.ui.ralsarex.home.offers.HomeOffersViewData
import mini.Resource

@Composable
fun HomeOffersContent(
    modifier: Modifier = Modifier,
    resource: Resource<HomeOffersViewData>,
    onOfferClick: (ActionResult) -> Unit = {},
    onOfferSelected: (ActionResult) -> Unit = {}
) {
    ResourceContainer(
        resource = resource,
        content = {
            val offer = it.item
            if (offer != null) {
                // Keyed on the success flag, so the effect restarts only when that flag changes,
                // not on every recomposition. The inner check skips the call when the flag is
                // false.
                LaunchedEffect(key1 = resource.isSuccess()) {
                    if (resource.isSuccess()) {
                        onOfferSelected(offer)
                    }
                }

                // The test tags let UI tests find the column, the heading and the card.
                Column(
                    modifier = modifier.testTag("homeOffersContent"),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Heading4(
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .testTag("homeOffersCardHeader"),
                        text = stringResource(R.string.home_offers_heading)
                    )

                    ClickToActionCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(tag = "homeOffersCardContainer"),
                        title = offer.title,
                        subtitle = offer.body,
                        buttonText = offer.action,
                        onClick = { onOfferClick(offer) }
                    )
                }
            }

        }

    )
}
