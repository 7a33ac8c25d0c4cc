/*
 * Compose building blocks for a TV product screen: a card confirming an add in progress, an offer
 * card with a subscribe button, an apps card with an optional store badge, a header card, an error
 * box and an expandable grid of channel logos, plus a builder of random sample sections for that
 * grid. Every click action is passed in by the caller as a lambda, so these functions hold no
 * state of their own. Most images and texts carry withPlaceholder, and the clickable texts and the
 * badge read LocalLoadingState.current to turn their clicks off while the provided loading flag is
 * true. The test tags give UI tests stable handles on the containers and interactive elements.
 */
package app.tv.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttons.ButtonSolidSecondaryMedium
import app.ui.cards.CardContainer
import app.ui.components.AppImage
import app.ui.components.BodyHighEmphasisCenter
import app.ui.components.BodyHighEmphasisLeft
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.BulletList
import app.ui.components.ExpandableList
import app.ui.components.Heading3
import app.ui.components.Heading4
import app.ui.components.LinkText
import app.ui.components.footer
import app.ui.components.item
import app.ui.components.itemHeader
import app.core.MoneyAndTimeFormatter.formatCurrency
import app.placeholders.LocalLoadingState
import app.placeholders.MultiLinePlaceholderOptions
import app.placeholders.withBooleanLoadingState
import app.placeholders.withPlaceholder
import app.ui.spacers.HorizontalSpacer
import app.ui.spacers.VerticalSpacer
import app.text.AppColors
import app.text.TextStyles
import com.miletec.apps.ui.utils.SubstringAnnotation
import com.miletec.apps.ui.utils.SubstringSpanStyle
import com.miletec.apps.ui.utils.buildLinkAnnotatedString
import es.joimobile.mijoimobile.R
import java.math.BigDecimal
import java.util.Currency
import kotlin.math.roundToInt

/**
 * Shows a check icon next to the tariff name, with a fixed confirmation message below; it takes no
 * callbacks, so nothing in it reacts to taps.
 */
@Composable
fun TvAddInProgressCard(
    modifier: Modifier = Modifier,
    tariffName: String
) {
    CardContainer(modifier = modifier.testTag("tvAddInProgressContainer")) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                AppImage(
                    drawableId = R.drawable.ic_check_outline,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                )
                HorizontalSpacer(width = 8.dp)
                Heading3(modifier = Modifier.testTag("tvAddInProgressNameText"), text = tariffName)
            }
            VerticalSpacer(height = 16.dp)
            BodyMediumEmphasisLeft(text = stringResource(R.string.product_tv_with_contract_message_ok))
        }
    }
}

/**
 * Offer card: an image, a title, three bullet lines with highlighted parts, a terms link and a
 * subscribe button whose label includes the formatted price. The included-channels link inside the
 * first bullet is optional and is the only place onIncludedChannelsClick can fire from.
 */
@Composable
fun TvAddSubscriptionCard(
    modifier: Modifier = Modifier,
    subscriptionAmount: BigDecimal,
    subscriptionCurrency: Currency,
    showIncludedChannelsLink: Boolean,
    isLoading: Boolean = false,
    onIncludedChannelsClick: () -> Unit = {},
    onTermsClick: () -> Unit = {},
    onSubscribeClick: () -> Unit = {}
) {
    CardContainer(modifier = modifier.testTag("tvAddContainer")) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)) {
            AppImage(
                drawableId = R.drawable.ic_agiletv_subscribe,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().withPlaceholder()
            )
            VerticalSpacer(height = 12.dp)
            BodyHighEmphasisCenter(
                modifier = Modifier.withPlaceholder(),
                text = stringResource(R.string.product_tv_without_contract_title)
            )
            VerticalSpacer(height = 8.dp)
            // A var, because the link text may be appended before the bullet is built.
            var item1 = stringResource(R.string.product_tv_without_contract_items_1)
            // When the flag is false the first bullet is the plain item text, so the link style
            // and annotation below have no appended link text to land on.
            if (showIncludedChannelsLink) {
                item1 += " ${stringResource(R.string.product_tv_without_contract_channels_link)}"
            }
            // Each bullet is the full text styled as body, with extra spans for the given
            // substrings. Only the first bullet carries an annotation, tagged "includedChannels".
            // The click handler checks that tag alone and ignores any other tag, since the when
            // has no else branch.
            BulletList(
                texts = listOf(
                    buildLinkAnnotatedString(
                        text = item1,
                        substringStyleList = listOf(SubstringSpanStyle(substring = item1, spanStyle = TextStyles.body.toSpanStyle()),
                            SubstringSpanStyle(substring = stringResource(R.string.product_tv_without_contract_channels_link),
                                               spanStyle = TextStyles.link.toSpanStyle()
                            )
                        ),
                        substringAnnotationList = listOf(SubstringAnnotation(stringResource(R.string.product_tv_without_contract_channels_link),
                                                                 "includedChannels",
                                                                 ""
                                                          )
                        )
                    ),
                    buildLinkAnnotatedString(
                        text = stringResource(R.string.product_tv_without_contract_items_2),
                        substringStyleList = listOf(SubstringSpanStyle(substring = stringResource(R.string.product_tv_without_contract_items_2),
                                                           spanStyle = TextStyles.body.toSpanStyle()
                                        ),
                                        SubstringSpanStyle(substring = stringResource(R.string.product_tv_without_contract_items_2_highlight_1),
                                                           spanStyle = TextStyles.highlight.toSpanStyle()
                                        ),
                                        SubstringSpanStyle(substring = stringResource(R.string.product_tv_without_contract_items_2_highlight_2),
                                                           spanStyle = TextStyles.highlight.toSpanStyle()
                                        )
                        )
                    ),
                    buildLinkAnnotatedString(
                        text = stringResource(R.string.product_tv_without_contract_items_3),
                        substringStyleList = listOf(SubstringSpanStyle(substring = stringResource(R.string.product_tv_without_contract_items_3),
                                                           spanStyle = TextStyles.body.toSpanStyle()
                                        ),
                                        SubstringSpanStyle(substring = stringResource(R.string.product_tv_without_contract_items_3_highlight_1),
                                                           spanStyle = TextStyles.highlight.toSpanStyle()
                                        )
                        )
                    )
                ),
                bulletIcon = R.drawable.ic_bullet_check,
                spacing = 4.dp,
                onLinkClick = { tag, _ -> when (tag) {
                    "includedChannels" -> onIncludedChannelsClick()
                } }
            )
            VerticalSpacer(height = 16.dp)
            BodyHighEmphasisLeft(modifier = Modifier
                .clickable(enabled = !LocalLoadingState.current) {
                    onTermsClick()
                }
                .withPlaceholder()
                .testTag("tvAddViewTermsText"),
                text = stringResource(R.string.product_tv_without_contract_see_conditions_link),
            )
            VerticalSpacer(height = 24.dp)
            // The amount and currency are formatted first and passed as the format argument of the
            // button string resource, so the price sits wherever that resource places its
            // placeholder.
            val buttonText = stringResource(R.string.product_tv_without_contract_button, formatCurrency(subscriptionAmount, subscriptionCurrency))
            // isLoading is handed only to this wrapper around the button; the rest of the card,
            // including the terms link, takes its loading state from whatever the caller provides.
            withBooleanLoadingState(isLoading) {
                ButtonSolidSecondaryMedium(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("tvAddSubscribeButton"),
                    text = buttonText,
                    onClick = onSubscribeClick,
                )
            }
        }
    }
}

/**
 * Apps promotion card: image, title and body text, and below them an optional store badge that
 * calls onStoreClick.
 */
@Composable
fun TvAppsCard(
    modifier: Modifier = Modifier,
    showStoreButton: Boolean = true,
    onStoreClick: () -> Unit = {}
) {
    CardContainer(modifier = modifier.testTag("tvAppsContainer")) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)) {
            AppImage(
                drawableId = R.drawable.ic_agiletv_apps,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().withPlaceholder()
            )
            VerticalSpacer(height = 20.dp)
            Heading4(text = stringResource(R.string.product_tv_with_contract_app_title), modifier = Modifier.withPlaceholder())
            VerticalSpacer(height = 4.dp)
            // The body text gets placeholder options derived from the body text style, so its
            // placeholder can follow a multi-line layout instead of the default single shape used
            // elsewhere in the card.
            BodyMediumEmphasisLeft(
                text = stringResource(R.string.product_tv_with_contract_app_text),
                modifier = Modifier.withPlaceholder(options = MultiLinePlaceholderOptions.fromTextStyle(TextStyles.body.toTextStyle()))
            )
            // With showStoreButton false both the badge and the 16dp gap above it are left out, so
            // the card ends right after the body text.
            if (showStoreButton) {
                VerticalSpacer(height = 16.dp)
                AppImage(
                    drawableId = R.drawable.google_play_badge,
                    contentDescription = null,
                    modifier = Modifier
                        .height(40.dp)
                        .clickable(enabled = !LocalLoadingState.current) { onStoreClick() }
                        .withPlaceholder()
                        .testTag("tvAppsStoreLogo")
                )
            }
        }
    }
}

/**
 * Expandable list with one entry per section: the section name as the header, and its logos laid
 * out in rows of at most columns items. columns must be at least 1, because chunked throws
 * IllegalArgumentException for a size of zero or less.
 */
@Composable
fun TvChannelsList(
    modifier: Modifier = Modifier,
    columns: Int = 4,
    channelSections: List<TvChannelsSection>
) {
    ExpandableList(
        modifier = modifier,
        itemModifier = Modifier.padding(16.dp),
        items = channelSections,
    ) {
        // The header shows only the section name; the index argument is ignored.
        itemHeader { _, item ->
            Heading4(text = item.channelName)
        }
        item { _, item ->
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .testTag("tcChannelsSectionChannelLogos"),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // Splits the ids into rows, e.g. 10 ids with columns 4 give rows of 4, 4 and 2.
                item.channelResIds.chunked(columns).forEach { rowResIds ->
                    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                        // BoxWithConstraints supplies maxWidth so the logo width can follow the
                        // real row width. Worked example: maxWidth 360dp, columns 4, spacing 20dp
                        // gives (360 - 60) / 4 = 75dp per logo.
                        val spacing = 20.dp
                        // Each logo gets an equal share of the row width left after the gaps
                        val logoWidth = (maxWidth - spacing * (columns - 1)) / columns
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(spacing),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Each logo gets the same computed width even in a short last row, so
                            // a row of 2 keeps 75dp logos aligned with the full rows above instead
                            // of stretching.
                            rowResIds.forEach { resId ->
                                AppImage(
                                    drawableId = resId,
                                    contentDescription = null,
                                    modifier = Modifier.width(logoWidth).withPlaceholder()
                                )
                            }
                        }
                    }
                }
            }
        }
        // The footer only adds a 16dp gap.
        footer {
            VerticalSpacer(height = 16.dp)
        }
    }
}

/**
 * Full-width alert box showing one message; when no message is given, the default is read from a
 * string resource during composition.
 */
@Composable
fun TvErrorBox(
    modifier: Modifier = Modifier,
    message: String = stringResource(R.string.product_tv_with_contract_message_ko)
) {
    // background comes before padding in the chain, so the alert colour fills the 16dp padding
    // around the text as well.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.palette.alertBackground)
            .padding(16.dp)
            .testTag("tvErrorBox"),
    ) {
        BodyMediumEmphasisLeft(text = message)
    }
}

/**
 * Header card with a primary-tinted TV icon, the product name and an optional link to the included
 * channels.
 */
@Composable
fun TvHeaderCard(
    modifier: Modifier = Modifier,
    tvProductName: String,
    showIncludedChannelsLink: Boolean,
    onIncludedChannelsClick: () -> Unit = {}
) {
    CardContainer(modifier = modifier.testTag("tvHeaderContainer")) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                AppImage(
                    drawableId = R.drawable.ic_tv,
                    contentDescription = null,
                    modifier = Modifier.height(36.dp).withPlaceholder(),
                    tint = AppColors.palette.primary
                )
                Heading4(modifier = Modifier.withPlaceholder().testTag("tvHeaderProductNameText"), text = tvProductName)
            }
            // The link is composed only when the flag is true, and its click is turned off while
            // the ambient loading flag is set.
            if (showIncludedChannelsLink) {
                LinkText(
                    modifier = Modifier
                        .clickable(enabled = !LocalLoadingState.current) {
                            onIncludedChannelsClick()
                        }
                        .withPlaceholder()
                        .testTag("tvHeaderIncludedChannelsText"),
                    text = stringResource(R.string.product_tv_with_contract_channels_links))
            }
        }
    }
}


/**
 * Builds sectionCount sections named "Section name 0", "Section name 1" and so on, each with
 * channelsPerSection logo ids picked at random, so every call gives different sample data; a count
 * of zero yields an empty list.
 */
fun previewChannelSections(sectionCount: Int, channelsPerSection: Int): List<TvChannelsSection> {
    return (0 until sectionCount).map { sectionIndex ->
        TvChannelsSection(channelName = "Section name $sectionIndex",
                          channelResIds = (0 until channelsPerSection).map {
                              // Math.random() * 3 lies in [0, 3), and rounding gives 0, 1, 2 or 3.
                              // Values 0 and 1 match the first range, giving ic_tv about half the
                              // time; 2 gives ic_warning (about a third); 3 falls to else, giving
                              // ic_account (about a sixth). Example: 0.6 * 3 = 1.8 rounds to 2, so
                              // ic_warning is chosen.
                              when ((Math.random() * 3).roundToInt()) {
                                  in 0..1 -> R.drawable.ic_tv
                                  in 1..2 -> R.drawable.ic_warning
                                  else -> R.drawable.ic_account
                              }
                          }
        )
    }
}
