/*
 * Renders one library entry as a padded column. LibraryItem unpacks an AppLibrary into
 * LibraryItemDetails, which lays out a header row with the name and version, then adds the author,
 * website link, description and license chips only when each one is present. Every text element
 * carries withPlaceholder, and the description uses a multi-line placeholder sized from the body2
 * style. Tapping a license chip passes that license's website to onClick.
 */
package app.libraries2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.libraries.AppLibrary
import app.libraries.AppLibraryLicense
import app.placeholders.MultiLinePlaceholderOptions
import app.placeholders.withPlaceholder
import app.text.AppColors
import app.ui.components.BodyHighEmphasisRight
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.MaterialChip
import app.ui.components.Heading5
import app.ui.components.LinkText
import app.ui.components.bodySmallMediumEmphasisLeft
import app.ui.components.defaultStyle
import app.ui.spacers.HorizontalSpacer
import app.ui.spacers.VerticalSpacer
import app.util.StringUtils
import com.miletec.apps.ui.utils.linkifyResources

/**
 * Passes each AppLibrary field straight through, so a new field on AppLibrary only shows up once
 * LibraryItemDetails takes it as a parameter.
 */
@Composable
fun LibraryItem(
    modifier: Modifier = Modifier,
    library: AppLibrary,
    onClick: ((String) -> Unit)? = null
) {
    LibraryItemDetails(
        modifier = modifier,
        name = library.name,
        version = library.version,
        author = library.author,
        description = library.description,
        website = library.website,
        licenses = library.licenses,
        onClick = onClick
    )
}

/**
 * Every field except name defaults to null or an empty list. A missing field drops its spacer
 * along with its content, so no stray gaps appear.
 */
@Composable
fun LibraryItemDetails(
    modifier: Modifier = Modifier,
    name: String,
    version: String? = null,
    author: String? = null,
    description: String? = null,
    website: String? = null,
    licenses: List<AppLibraryLicense> = listOf(),
    onClick: ((String) -> Unit)? = null
) {
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 14.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the name whatever width the version row leaves. The version stays
            // pinned to the right end while long names wrap.
            Heading5(
                modifier = Modifier
                    .weight(1f)
                    .withPlaceholder(),
                text = name
            )
            if (version != null) {
                Row(
                    modifier = Modifier
                        .wrapContentWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    // The 16dp gap sits inside the version branch, so it exists only when there is
                    // a version to separate from the name.
                    HorizontalSpacer(width = 16.dp)
                    // A long version string is cut to maxChars 17 through StringUtils, which
                    // limits how much width it can take from the name.
                    BodyHighEmphasisRight(
                        modifier = Modifier
                            .withPlaceholder(),
                        text = StringUtils.truncateWithEllipsis(text = version, maxChars = 17)
                    )
                }
            }
        }
        if (author != null) {
            VerticalSpacer(height = 4.dp)
            BodyMediumEmphasisLeft(
                modifier = Modifier.withPlaceholder(),
                text = author
            )
        }
        if (website != null) {
            VerticalSpacer(height = 4.dp)
            // The website string is passed as the main text, the link URL and the link label all
            // at once, so the whole address shows as one tappable link.
            LinkText(
                text = linkifyResources(
                    mainText = website, linkUrl = website, linkText = website,
                    AppColors.palette.primary,
                    FontWeight.Bold
                ),
                modifier = Modifier.withPlaceholder(),
                color = AppColors.palette.link,
            )
        }
        if (description != null) {
            VerticalSpacer(height = 8.dp)
            bodySmallMediumEmphasisLeft(
                modifier = Modifier.withPlaceholder(
                    options = MultiLinePlaceholderOptions.fromTextStyle(
                        MaterialTheme.typography.body2
                    )
                ),
                text = description
            )
        }
        // An empty list skips both the 12dp spacer and the chip row.
        if (licenses.isNotEmpty()) {
            VerticalSpacer(height = 12.dp)
            Row {
                licenses.forEach { license ->
                    val licenseWebsite = license.website
                    // Chips are only clickable when the license has a website and a click handler is set
                    val modifier = Modifier.withPlaceholder(shape = defaultStyle)
                        .then(Modifier.let { chipModifier ->
                            if (!licenseWebsite.isNullOrEmpty() && onClick != null)
                                // Copying license.website into a local val lets the null-or-empty
                                // check smart-cast it to a non-null String inside this lambda.
                                chipModifier.clickable {
                                    onClick(licenseWebsite)
                                }
                            else
                                chipModifier
                        })
                    // Here modifier is the per-chip value built above, which shadows the
                    // function's modifier parameter, so chips never receive the caller's modifier.
                    MaterialChip(
                        false,
                        license.name,
                        modifier = modifier
                    )
                }
            }
        }
    }
}
