/*
 * Builds the entertainment hub's product cards in Jetpack Compose. EntertainmentAcquiredCardList
 * turns each acquired EntertainmentProduct into EntertainmentAcquiredCardData and stacks
 * EntertainmentAcquiredCard rows in one card container. EntertainmentAvailablePager turns each
 * available product into EntertainmentAvailableCardData and shows one EntertainmentAvailableCard
 * per page. Both lists check only whether a product is EntertainmentProduct.NetflixService; every
 * other product gets fixed TV strings and images. Clicks go back to the caller as the original
 * EntertainmentProduct, and the only state held here is the pager position.
 */
package com.miletec.apps.ui.ralsarex.products.entertainment

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import es.joimobile.mijoimobile.R
import app.ui.components.AppImage
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.text.font.FontWeight
import app.ui.components.BannerResource
import app.ui.components.Heading3
import app.ui.components.AppMarkdownText
import app.ui.components.bodySmallHighEmphasisLeft
import app.ui.components.labelActiveLeft
import buttons.ButtonOutlineDefaultMedium
import buttons.ButtonSolidSecondaryMedium
import app.ui.cards.CardContainer
import com.google.accompanist.pager.HorizontalPagerIndicator
import app.ui.listitems.SingleLineHeaderListItem
import app.placeholders.placeholder
import app.ui.spacers.HorizontalSpacer
import app.ui.spacers.VerticalSpacer
import app.text.SchemeColors
import app.text.TextStyles
import app.text.AppColors
import entertainment.EntertainmentAcquiredCardData
import entertainment.EntertainmentAvailableCardData
import entertainment.NetflixPlan

/**
 * Draws one acquired product as a column: a 20 dp icon with an uppercased title, a markdown body,
 * an optional status label and an optional outline button. The caller's modifier gets 16 dp
 * padding before the test tag, so the tag covers the padded area.
 */
@Composable
fun EntertainmentAcquiredCard(
    modifier: Modifier = Modifier,
    data: EntertainmentAcquiredCardData,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .padding(16.dp)
            .testTag("entertainmentHubAcquiredCard")
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppImage(
                modifier = Modifier
                    .size(20.dp),
                drawableId = data.icon,
                contentDescription = null
            )
            HorizontalSpacer(width = 12.dp)
            Heading3(
                text = data.title,
                modifier = Modifier
                    .testTag("entertainmentHubAcquiredTitle"),
                isUppercase = true
            )
        }
        VerticalSpacer(height = 24.dp)
        AppMarkdownText(
            style = TextStyles.body,
            text = data.text,
            modifier = Modifier.testTag("entertainmentHubAcquiredDescription")
        )
        // The status label appears only when both active and activeText are non-null. Its colour
        // is success when active is true and warning when it is false. For example, a legacy
        // Netflix product sets active but leaves activeText null, so it shows no label.
        data.active?.let { active ->
            data.activeText?.let { activeText ->
                VerticalSpacer(height = 8.dp)
                labelActiveLeft(
                    text = activeText.uppercase(),
                    modifier = Modifier
                        .testTag("entertainmentHubAcquiredStatus"),
                    style = MaterialTheme.typography.button.copy(
                        color = if (active) AppColors.palette.success else AppColors.palette.warning
                    )
                )
            }
        }
        // When buttonText is null, no button is drawn and onClick can never fire. The vertical
        // padding comes after the test tag in the chain, so the tagged node includes the 16 dp
        // margin.
        data.buttonText?.let { buttonText ->
            ButtonOutlineDefaultMedium(
                text = buttonText,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("entertainmentHubAcquiredButton")
                    .padding(vertical = 16.dp),
                onClick = onClick
            )
        }
    }
}

/**
 * Shows every acquired product inside a single placeholder-aware card under a header. With an
 * empty list, only the header is drawn.
 */
@Composable
fun EntertainmentAcquiredCardList(
    modifier: Modifier = Modifier,
    acquiredProductList: List<EntertainmentProduct>,
    onProductClick: (EntertainmentProduct) -> Unit = {},
) {
    CardContainer(
        modifier = modifier.placeholder(),
        content = {
            Column {
                SingleLineHeaderListItem(
                    modifier = Modifier.fillMaxWidth(),
                    headerText = stringResource(R.string.entertainment_current_products_title)
                )
                // The index is needed only to decide where dividers go.
                acquiredProductList.forEachIndexed { index, product ->
                    val data = if (product is EntertainmentProduct.NetflixService) {
                        // The title uses the plan name when tariffType is set and falls back to
                        // the generic Netflix title when it is null.
                        EntertainmentAcquiredCardData(
                            icon = R.drawable.ic_netflix,
                            title = product.tariffType?.let { netflixPlanType ->
                                when (netflixPlanType) {
                                    NetflixPlan.BASIC -> stringResource(R.string.netflix_plan_basic_title)
                                    NetflixPlan.STANDARD -> stringResource(R.string.netflix_plan_standard_title)
                                    NetflixPlan.PREMIUM -> stringResource(R.string.netflix_plan_premium_title)
                                    NetflixPlan.ADS -> stringResource(R.string.netflix_plan_standard_ads_title)
                                }
                            } ?: stringResource(R.string.netflix_title),
                            text = if (product.isLegacy) {
                                stringResource(R.string.netflix_plan_qvantel_description)
                            } else if (product.isActive.not()) {
                                stringResource(R.string.netflix_home_notification_activation_text)
                            } else {
                                product.tariffType?.let { netflixPlanType ->
                                    when (netflixPlanType) {
                                        NetflixPlan.BASIC -> stringResource(R.string.netflix_plan_basic_short_description)
                                        NetflixPlan.STANDARD -> stringResource(R.string.netflix_plan_standard_short_description)
                                        NetflixPlan.PREMIUM -> stringResource(R.string.netflix_plan_premium_short_description)
                                        NetflixPlan.ADS -> stringResource(R.string.netflix_plan_standard_ads_short_description)
                                    }
                                } ?: stringResource(R.string.netflix_plan_generic_description)
                            },
                            active = product.isActive,
                            activeText = if (product.isLegacy) {
                                null
                            } else if (product.isActive.not()) {
                                stringResource(R.string.netflix_activation_status_pending)
                            } else {
                                stringResource(R.string.netflix_activation_status_active)
                            },
                            buttonText = if (product.isActive.not()) {
                                stringResource(R.string.entertainment_product_action_activate)
                            } else {
                                stringResource(R.string.entertainment_product_action_manage)
                            }
                        )
                    } else {
                        // Any product that is not NetflixService gets the same fixed TV card. Here
                        // active is null, so no status label is shown.
                        EntertainmentAcquiredCardData(
                            icon = R.drawable.ic_agile_tv,
                            title = stringResource(R.string.product_television_plan_1_title),
                            text = stringResource(R.string.product_television_plan_1_text_info),
                            active = null,
                            activeText = null,
                            buttonText = stringResource(R.string.entertainment_product_action_manage)
                        )
                    }
                    // The click handler passes the same product object the card was built from.
                    // The caller therefore tells activate from manage by the product's state, not
                    // by the button text.
                    EntertainmentAcquiredCard(
                        data = data,
                        onClick = {
                            onProductClick(
                                product
                            )
                        }
                    )
                    // A divider goes only between cards, never after the last one. With three
                    // products, indices 0 and 1 get a divider and index 2, the lastIndex, does
                    // not.
                    if (index < acquiredProductList.lastIndex) {
                        Divider(
                            modifier = Modifier.fillMaxWidth(),
                            color = SchemeColors.containerColor
                        )
                    }
                }
            }
        }
    )
}

/**
 * Draws one available product: a banner on top, then a bold title, a description and an optional
 * solid button, all inside a placeholder-aware card.
 */
@Composable
fun EntertainmentAvailableCard(
    modifier: Modifier = Modifier,
    data: EntertainmentAvailableCardData,
    onClick: () -> Unit = {},
) {
    // Both the container and the title carry placeholder(), so each can show its placeholder look
    // on its own.
    CardContainer(
        modifier = modifier.placeholder(),
        content = {
            Column {
                Banner(bannerResource = data.bannerResource)
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = data.title,
                        modifier = Modifier
                            .placeholder()
                            .testTag("entertainmentHubCardTitle"),
                        fontWeight = FontWeight.Bold
                    )
                    VerticalSpacer(height = 12.dp)
                    bodySmallHighEmphasisLeft(
                        modifier = Modifier
                            .testTag("entertainmentHubCardDescription"),
                        text = data.text
                    )
                    data.buttonText?.let { buttonText ->
                        ButtonSolidSecondaryMedium(
                            text = buttonText,
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("entertainmentHubCardButton")
                                .padding(vertical = 16.dp),
                            onClick = onClick
                        )
                    }
                }
            }
        }
    )
}

/**
 * The opt-in is needed because the foundation pager API is marked experimental.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EntertainmentAvailablePager(
    modifier: Modifier = Modifier,
    availableProductList: List<EntertainmentProduct>,
    onAvailableProductButtonClicked: (EntertainmentProduct) -> Unit,
) {
    // The page count is a lambda that reads the list size. The pager therefore follows the list's
    // current length when it recomposes with a new list.
    val pagerState = rememberPagerState(pageCount = { availableProductList.size })
    HorizontalPager(state = pagerState, modifier = modifier, verticalAlignment = Alignment.Top) { page ->
        val product = availableProductList[page]
        // Only the NetflixService check picks the Netflix banner and texts. Every other product
        // gets the TV banner and the general "interested" button label.
        val cardData = if (product is EntertainmentProduct.NetflixService) {
            EntertainmentAvailableCardData(
                bannerResource = BannerResource(
                    foregroundRes = R.drawable.ic_netflix_banner_foreground,
                    backgroundRes = R.drawable.ic_netflix_banner_background
                ),
                title = stringResource(R.string.entertainment_card_netflix_title),
                text = stringResource(R.string.entertainment_card_netflix_description),
                buttonText = stringResource(R.string.entertainment_card_netflix_button_text)
            )
        } else {
            EntertainmentAvailableCardData(
                bannerResource = BannerResource(
                    foregroundRes = R.drawable.ic_agile_tv_banner_foreground,
                    backgroundRes = R.drawable.ic_agile_tv_banner_background
                ),
                title = stringResource(R.string.entertainment_card_tv_title),
                text = stringResource(R.string.entertainment_card_tv_description),
                buttonText = stringResource(R.string.general_interested)
            )
        }
        // Each page adds its own 16 dp horizontal padding, so cards do not touch the screen edges
        // while swiping.
        EntertainmentAvailableCard(
            modifier = Modifier.padding(horizontal = 16.dp),
            data = cardData,
            onClick = { onAvailableProductButtonClicked(product) }
        )
    }
    // The spacer and dot indicator are emitted only for two or more products; with one product
    // there is nothing to page through. They are emitted straight after the pager with no wrapping
    // layout, so where they appear depends on the parent the caller places this in.
    if (availableProductList.size > 1) {
        VerticalSpacer(height = 24.dp)
        HorizontalPagerIndicator(
            pagerState = pagerState,
            pageCount = availableProductList.size,
            modifier = Modifier.padding(horizontal = 16.dp),
            activeColor = AppColors.palette.primary,
            inactiveColor = AppColors.palette.greyLight
        )
    }
}
