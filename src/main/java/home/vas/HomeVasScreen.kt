/*
 * Shows a home section made of a heading, an optional "see all" link and a horizontally scrolling
 * row of cards, one per HomeRecord in the view data. The Resource overload hands its value to
 * ResourceContainer and forwards the unwrapped view data to the plain overload, which draws the
 * section. Each card is drawn by VasCard, whose top strip is drawn by VasHeader. Both callbacks
 * get the card involved plus the whole item list, so callers can work out the card's position.
 */
package home.vas

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.EmailIntents
import app.fixtures.PreviewData
import app.ui.cards.CardContainer
import app.ui.components.Heading4
import app.ui.components.Heading5
import app.ui.components.ResourceContainer
import app.ui.components.bodySmallHighEmphasisLeft
import app.ui.components.linkSmall
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import app.ui.spacers.VerticalSpacer
import com.miletec.apps.ui.ralsarex.home.vas.HomeVasViewData
import es.joimobile.mijoimobile.R
import mini.Resource

@Composable
fun HomeVasScreen(
    modifier: Modifier = Modifier,
    viewData: HomeVasViewData,
    onCardClicked: (card: HomeRecord, all: List<HomeRecord>) -> Unit,
    onCardShown: (card: HomeRecord, all: List<HomeRecord>) -> Unit,
) {
    // Returns before anything is emitted, so an empty item list hides the whole section, heading
    // and link included.
    if (viewData.items.isEmpty()) return
    // Read here in composition because the clickable lambda below is not composable and cannot
    // read LocalContext itself.
    val context = LocalContext.current
    Column(
        modifier = modifier.testTag("homeVasContent"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the heading all width the link does not use, which pushes the link
            // to the end edge of the row.
            Heading4(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp)
                    .testTag("homeVasTitle"),
                text = stringResource(id = R.string.home_vas_heading),
            )
            // The link appears only when seeAllUrl is non-null, and tapping it passes that url and
            // the captured context to EmailIntents.openUrl.
            viewData.seeAllUrl?.let { url ->
                linkSmall(
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .testTag("homeVasSeeAllLink")
                        .clickable { EmailIntents.openUrl(context, url) },
                    text = stringResource(id = R.string.home_vas_see_all_link_text),
                )
            }
        }

        VerticalSpacer(height = 12.dp)

        // contentPadding insets the first and last cards by 20dp while still letting cards scroll
        // through that margin; spacedBy adds 14dp only between neighbouring cards.
        LazyRow(
            contentPadding = PaddingValues(
                horizontal = 20.dp,
                vertical = 8.dp,
            ),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // LazyRow disposes cards that scroll off-screen, so this effect runs again each time a
            // card comes back into view; it also re-runs when a different item lands at the same
            // index. The second argument is always the full viewData.items list.
            items(count = viewData.items.size, itemContent = { index ->
                val item = viewData.items[index]

                // Reports each card as shown once it enters composition
                LaunchedEffect(item) { onCardShown(item, viewData.items) }

                VasCard(item = item) { onCardClicked(item, viewData.items) }
            })
        }
    }
}

@Composable
fun HomeVasScreen(
    modifier: Modifier = Modifier,
    resource: Resource<HomeVasViewData>,
    onCardClicked: (card: HomeRecord, all: List<HomeRecord>) -> Unit,
    onCardShown: (card: HomeRecord, all: List<HomeRecord>) -> Unit,
) {
    // ResourceContainer receives the resource together with fixed preview data as its placeholder;
    // the content lambda passes the unwrapped data and both callbacks unchanged to the overload
    // above.
    ResourceContainer(
        resource = resource,
        placeholder = PreviewData.VasPreview.vas,
        content = { vas ->
            HomeVasScreen(
                modifier = modifier,
                viewData = vas,
                onCardClicked = onCardClicked,
                onCardShown = onCardShown
            )
        }
    )
}

/**
 * Builds one card 180dp wide, where a tap anywhere on the container calls onClick.
 */
@Composable
fun VasCard(item: HomeRecord, onClick: () -> Unit) {
    CardContainer(modifier = Modifier.clickable(onClick = onClick)) {
        Column(
            modifier = Modifier.width(180.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB", so "#FF0000"
                // becomes opaque red; it throws IllegalArgumentException when the string cannot be
                // parsed.
                VasHeader(color = Color(android.graphics.Color.parseColor(item.color)), imageUrl = item.imageUrl)

                VerticalSpacer(height = 12.dp)

                Heading5(
                    modifier = Modifier
                        .padding(start = 12.dp, end = 12.dp)
                        .testTag("homeVasCardTitle"),
                    text = item.title,
                )

                // The 12dp, 4dp and 16dp spacers separate the header, title and body, and leave
                // space below the body inside the card.
                VerticalSpacer(height = 4.dp)

                bodySmallHighEmphasisLeft(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .testTag("homeVasCardBody"),
                    text = item.body,
                )

                VerticalSpacer(height = 16.dp)
            }
        }
    }
}

@Composable
fun VasHeader(color: Color, imageUrl: String) {
    // The modifiers apply the tint to the full 100dp-high strip, so the color shows wherever no
    // image pixels are drawn, for example before the load finishes. Crop scales the image to cover
    // the whole strip and trims it around the centre.
    GlideImage(
        imageModel = { imageUrl },
        modifier = Modifier
            .height(100.dp)
            .fillMaxWidth()
            .background(color),
        imageOptions = ImageOptions(
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        ),
    )
}
