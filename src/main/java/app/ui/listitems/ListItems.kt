/*
 * Stateless Compose list rows that arrange an icon or image, one to three lines of text, optional
 * links, money amounts, a switch and a trailing arrow into a single row. Most rows hand their
 * outer layout and row click to the shared wrappers ListItemWithLabel, ListItemWithSlots,
 * ImageListItemResource or ImageListItemPainter, and pass their own text column as the content
 * slot. The loading flag comes from LocalLoadingState: several rows read it to turn clicks off
 * while it is true, and most texts and icons are wrapped in withPlaceholder. The test tags on
 * inner elements give UI tests handles for each part of a row.
 */
package app.ui.listitems

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.core.MoneyAndTimeFormatter
import app.placeholders.LocalLoadingState
import app.placeholders.MultiLinePlaceholderOptions
import app.placeholders.withPlaceholder
import app.text.AppColors
import app.text.HeaderColors
import app.text.TextStyles
import app.ui.components.AppIcon
import app.ui.components.AppImage
import app.ui.components.AppSwitch
import app.ui.components.Heading5
import app.ui.components.Heading6
import app.ui.components.Heading7OnPrimary
import app.ui.components.LinkSmall
import app.ui.components.BodyHighEmphasisLeft
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.BodySmallHighEmphasisLeft
import app.ui.components.BodySmallMediumEmphasisLeft
import app.ui.components.BodySmallText
import app.ui.components.UsageCard
import app.ui.spacers.VerticalSpacer
import app.ui.spacers.HorizontalSpacer
import com.miletec.apps.ui.utils.buildQuantityText
import es.joimobile.mijoimobile.R
import java.math.BigDecimal
import java.util.Currency

/**
 * Row with a 24 dp icon, a title and an optional slot stacked under the title, plus a go-to arrow
 * at the end when a click is possible. Clicks work only when onClick is given and
 * LocalLoadingState is false, and the arrow follows the same flag, so a loading row shows neither
 * the arrow nor a working click.
 */
@Composable
fun IconTitleContentItem(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    tint: Color = Color.Unspecified,
    highlightText: String,
    onClick: (() -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null
) {
    val isLoading = LocalLoadingState.current

    val isClickable = onClick != null && isLoading.not()

    // clickable comes before the caller's modifier, so any padding the caller adds lies inside the
    // touch area. The !! cannot throw, because clickable is enabled only when onClick is non-null.
    Row(
        modifier = Modifier
            .clickable(enabled = isClickable) { onClick!!() }
            .then(modifier)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
    ) {
        // weight with fill = false lets the icon-and-text block shrink to its content while still
        // leaving room for the arrow, and SpaceBetween on the outer row pushes the arrow to the
        // far end.
        Row(
            modifier = Modifier.weight(1f, fill = false),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            AppIcon(
                drawableResId = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp).withPlaceholder().testTag("iconTitleContentIcon"),
                tint = tint
            )

            HorizontalSpacer(width = 8.dp)

            // With no trailing slot the title is centred in the column; with a slot, the title and
            // the slot start from the top.
            Column(
                verticalArrangement = if (trailing != null) Arrangement.Top else Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {

                Heading5(
                    text = highlightText,
                    modifier = Modifier.withPlaceholder().testTag("iconTitleContentItemMainText")
                )

                // The 6 dp gap is added only when a slot exists, so a title-only row has no empty
                // space under the title.
                if (trailing != null) {
                    VerticalSpacer(height = 6.dp)

                    trailing()
                }
            }
        }

        if (isClickable) {
            AppIcon(drawableResId = R.drawable.ic_arrow_goto, contentDescription = null)
        }
    }
}

/**
 * Turns each sub-text into a small body line under the title of IconTitleContentItem. The trailing
 * lambda is always passed, even for an empty vararg, so with no sub-texts the column still uses
 * top arrangement and adds the 6 dp gap.
 */
@Composable
fun IconTitleEntriesItem(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    tint: Color = Color.Unspecified,
    highlightText: String,
    onClick: (() -> Unit)? = null,
    vararg subTexts: String
) {
    // Each line is tagged by its position, so three sub-texts get iconTitleEntrySubText_0, _1 and
    // _2, and all of them share one placeholder option set built from the body text style.
    IconTitleContentItem(
        modifier = modifier,
        icon = icon,
        tint = tint,
        highlightText = highlightText,
        onClick = onClick,
        trailing = {
            val options = MultiLinePlaceholderOptions.fromTextStyle(TextStyles.body.toTextStyle())

            subTexts.forEachIndexed { index, text ->
                BodySmallText(
                    text = text,
                    modifier = Modifier.withPlaceholder(options = options)
                        .testTag("iconTitleEntrySubText_$index")
                )
            }
        }
    )
}


/**
 * Setting row with a title and optional progress spinner, a description, an optional link and a
 * switch on the right. The link is disabled while LocalLoadingState is true, while the switch
 * depends only on the enabled parameter.
 */
@Composable
fun ListSettingSwitch(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    link: String? = null,
    enabled: Boolean = true,
    checked: Boolean = false,
    showProgress: Boolean = false,
    onLinkClick: () -> Unit = {},
    onCheckedChange: (Boolean) -> Unit = {}
) {
    val isLoading = LocalLoadingState.current
    Row(
        modifier = modifier
    ) {
        // weight(1f) gives the text column all the width the switch column does not take, so long
        // text wraps instead of pushing the switch off screen.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Row(
                verticalAlignment = Alignment.Top
            ) {
                Heading5(
                    text = title,
                    modifier = Modifier
                        .testTag("listSettingSwitchTitle")
                        .weight(1f)
                        .withPlaceholder(options = MultiLinePlaceholderOptions.fromTextStyle(TextStyles.title.toTextStyle())),
                )

                // The spinner sits beside the title and takes a 12 dp gap plus 16 dp, so showing
                // it narrows the title.
                if (showProgress) {
                    HorizontalSpacer(width = 12.dp)

                    CircularProgressIndicator(
                        modifier = Modifier
                            .testTag("listSettingSwitchProgress")
                            .size(16.dp)
                            .withPlaceholder(shape = CircleShape),
                        color = AppColors.palette.primary,
                        strokeWidth = 2.dp
                    )
                }
            }

            VerticalSpacer(height = 4.dp)

            BodySmallMediumEmphasisLeft(
                text = description, modifier = Modifier
                    .testTag("listSettingSwitchDescription")
                    .withPlaceholder(options = MultiLinePlaceholderOptions.fromTextStyle(TextStyles.description.toTextStyle()))
            )

            // A null, empty or whitespace-only link shows nothing; inside this branch link is
            // non-null and non-blank, and the elvis below only satisfies the type checker.
            if (link.isNullOrBlank().not()) {
                VerticalSpacer(height = 4.dp)

                LinkSmall(
                    text = link ?: "",
                    modifier = Modifier
                        .testTag("listSettingSwitchLink")
                        .withPlaceholder(options = MultiLinePlaceholderOptions.fromTextStyle(TextStyles.link.toTextStyle()))
                        .clickable(enabled = !isLoading) { onLinkClick() }
                )
            }
        }

        HorizontalSpacer(width = 12.dp)

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The switch keeps its own copy of checked so it flips at once on tap, before the
            // caller reacts. Keying remember on checked replaces that copy only when the passed
            // value changes; for example, after a tap to true while the caller keeps passing
            // false, the switch shows true until checked itself changes.
            val checkedState = remember(checked) { mutableStateOf(checked) }

            AppSwitch(
                checked = checkedState.value,
                enabled = enabled,
                onCheckedChange = {
                    checkedState.value = it
                    onCheckedChange(it)
                }
            )
        }
    }
}

// region ONE LINE ITEM

@Composable
fun OneLineArrowListItem(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    text: String
) {
    // The test tag is appended to the caller's modifier, and the 8 dp top and bottom padding gives
    // this single line extra height inside ListItemWithLabel.
    ListItemWithLabel(
        modifier = modifier.testTag("oneLineListItem"),
        onClick = onClick
    ) {
        Heading5(
            text = text, modifier = Modifier
                .padding(top = 8.dp, bottom = 8.dp)
                .withPlaceholder()
                .testTag("0neLineListItemText"),
        )
    }
}

@Composable
fun OneLineIconListItem(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    tint: Color = Color.Unspecified,
    onClick: (() -> Unit)? = null,
    text: String
) {
    // Icon plus one line of medium-emphasis text; trailingIconRes is null, so no trailing icon
    // resource is handed to ListItemWithSlots whatever onClick is.
    ListItemWithSlots(
        modifier = modifier,
        leadingContent = {
            AppIcon(
                drawableResId = icon, contentDescription = null, modifier = Modifier
                    .size(24.dp)
                    .withPlaceholder(), tint = tint
            )
        },
        trailingIconRes = null,
        onClick = onClick
    ) {
        BodyMediumEmphasisLeft(
            text = text, modifier = Modifier
                .withPlaceholder(),
        )
    }
}

// endregion

// region SINGLE LINE HEADER ITEM

@Composable
fun SingleLineHeaderListItem(
    modifier: Modifier = Modifier,
    headerText: String
) {
    // Section header drawn on the header background colour. Its placeholder uses that same
    // background as base colour together with a header highlight colour, instead of the defaults
    // the other rows use.
    Row(
        modifier = modifier.background(HeaderColors.background)
    ) {
        Heading7OnPrimary(
            text = headerText,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .withPlaceholder(
                    baseColor = HeaderColors.background,
                    highlightColor = HeaderColors.placeholderHighlight
                )
                .testTag("singleLineHeaderListItemText"),
        )
    }
}

// endregion

// region SINGLE LINE ITEM

@Composable
fun SingleLineImageListItem(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    @DrawableRes iconTint: Int? = R.drawable.ic_arrow_goto,
    onClick: (() -> Unit)? = null,
    text: String
) {
    // The iconTint argument is a drawable resource and is forwarded as the trailing icon; it
    // defaults to the go-to arrow, and null passes no trailing icon to ImageListItemResource.
    ImageListItemResource(
        modifier = modifier, leadingIconRes = icon, trailingIconRes = iconTint, onClick = onClick
    ) {
        Heading5(
            text = text, modifier = Modifier
                .withPlaceholder()
                .testTag("singleLineImageListItemText"),
        )
    }
}

@Composable
fun SingleLineListItem(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = R.drawable.ic_arrow_goto,
    onClick: (() -> Unit)? = null,
    text: String
) {
    // icon is forwarded as the trailing icon and defaults to the go-to arrow; the text uses the
    // high-emphasis body style rather than a heading.
    ListItemWithLabel(
        modifier = modifier, trailingIconRes = icon, onClick = onClick
    ) {
        BodyHighEmphasisLeft(
            text = text, modifier = Modifier
                .withPlaceholder()
                .testTag("singleLineListItemText")
        )
    }
}

// endregion

// region THREE LINES ITEM

@Composable
fun ThreeLineIconTextLinkListItem(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    tint: Color = Color.Unspecified,
    title: String,
    subtitle: String,
    linkText: String,
    onLinkClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // Top alignment is passed to ListItemWithSlots for this three-line layout. The row click and
    // the link click are separate: onClick goes to the wrapper, while the link below carries its
    // own clickable.
    ListItemWithSlots(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        leadingContent = {
            AppIcon(
                drawableResId = icon, contentDescription = null, modifier = Modifier
                    .size(24.dp)
                    .withPlaceholder(), tint = tint
            )
        },
        trailingIconRes = null,
        onClick = onClick
    ) {
        val isLoading = LocalLoadingState.current

        Column {
            BodySmallMediumEmphasisLeft(
                text = title,
                modifier = Modifier.withPlaceholder()
            )

            Heading5(
                text = subtitle,
                modifier = Modifier.withPlaceholder()
            )

            VerticalSpacer(height = 4.dp)

            // The link is clickable only when a handler exists and nothing is loading; the safe
            // call still tolerates a null handler even though enabled already requires one.
            LinkSmall(
                text = linkText,
                modifier = Modifier.withPlaceholder()
                    .clickable(enabled = onLinkClick != null && isLoading.not()) { onLinkClick?.invoke() }
            )
        }
    }
}

@Composable
fun ThreeLinesLinkTextListItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    linkText: String? = null,
    onLinkClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // The arrow is requested only when the whole row has onClick, so a row that has only a link
    // handler shows no arrow.
    ListItemWithLabel(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        trailingIconRes = if (onClick != null) R.drawable.ic_arrow_goto else null,
        onClick = onClick,
    ) {
        val isLoading = LocalLoadingState.current

        Column {
            Heading5(
                text = title,
                modifier = Modifier.withPlaceholder()
            )

            VerticalSpacer(height = 4.dp)

            BodyMediumEmphasisLeft(
                text = subtitle,
                modifier = Modifier.withPlaceholder(
                    options = MultiLinePlaceholderOptions.fromTextStyle(TextStyles.body.toTextStyle())
                )
            )

            // Any non-null linkText is shown, an empty string included, and it still adds the 4 dp
            // gap; blank text is not filtered out here as it is in ListSettingSwitch.
            if (linkText != null) {
                VerticalSpacer(height = 4.dp)

                LinkSmall(
                    text = linkText,
                    modifier = Modifier
                        .withPlaceholder()
                        .testTag("threeLinesLinkTextListItemLinkText")
                        .clickable(enabled = onLinkClick != null && isLoading.not()) { onLinkClick?.invoke() }
                )
            }
        }
    }
}

/**
 * Same layout as ThreeLinesLinkTextListItem, but the optional third line is plain body text with
 * no click handler, and LocalLoadingState is not read.
 */
@Composable
fun ThreeLinesTextListItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    linkText: String? = null,
    onClick: (() -> Unit)? = null
) {
    ListItemWithLabel(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        trailingIconRes = if (onClick != null) R.drawable.ic_arrow_goto else null,
        onClick = onClick
    ) {
        // One placeholder option set from the body style is built on each composition and shared
        // by the subtitle and the optional third line.
        val options = MultiLinePlaceholderOptions.fromTextStyle(TextStyles.body.toTextStyle())

        Column {
            Heading5(
                text = title,
                modifier = Modifier.withPlaceholder()
            )

            VerticalSpacer(height = 4.dp)

            BodyMediumEmphasisLeft(
                text = subtitle,
                modifier = Modifier
                    .withPlaceholder(options = options)
            )

            if (linkText != null) {
                VerticalSpacer(height = 4.dp)

                BodyMediumEmphasisLeft(
                    text = linkText,
                    modifier = Modifier.withPlaceholder(options = options)
                )
            }
        }
    }
}

// endregion

// region TWO LINES ITEM

@Composable
fun TwoLinesImageAndQuantityListItem(
    modifier: Modifier = Modifier,
    alignment: Alignment.Vertical = Alignment.CenterVertically,
    trailing: @Composable () -> Unit = {},
    text: String,
    subText: String,
    quantity: String
) {
    // the given slot is shown in the leading position of the item
    ListItemWithSlots(
        modifier = modifier,
        verticalAlignment = alignment,
        leadingContent = trailing,
        trailingIconRes = null
    ) {
        // The text and quantity layout comes from TwoLinesImageAndQuantityListItemContent; no
        // onClick is passed to ListItemWithSlots from this row.
        TwoLinesImageAndQuantityListItemContent(
            text = text, subText = subText, quantity = quantity
        )
    }
}


/**
 * Two stacked lines on the left and the quantity string on the right; fillMaxWidth with
 * SpaceBetween pins the quantity to the far edge. The quantity is shown exactly as given, with no
 * formatting here.
 */
@Composable
fun TwoLinesImageAndQuantityListItemContent(
    text: String,
    subText: String,
    quantity: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column {
            BodyMediumEmphasisLeft(
                text = text, modifier = Modifier
                    .testTag("twoLinesImageAndQuantityListItemText")
                    .withPlaceholder()
            )

            Spacer(modifier = Modifier.height(4.dp))

            BodySmallHighEmphasisLeft(
                text = subText, modifier = Modifier
                    .testTag("twoLinesImageAndQuantityListItemSubtext")
                    .withPlaceholder()
            )
        }

        Heading6(
            text = quantity, modifier = Modifier
                .testTag("twoLinesImageAndQuantityListItemValue")
                .withPlaceholder(),
        )
    }
}

/**
 * Overload taking a ready ImageBitmap for ImageListItemPainter; shape is forwarded as its
 * placeholder argument, for example CircleShape for a round image. Unlike the resource overload,
 * the two lines have no gap between them.
 */
@Composable
fun TwoLinesImageListItem(
    modifier: Modifier = Modifier,
    alignment: Alignment.Vertical = Alignment.CenterVertically,
    leadingIcon: ImageBitmap,
    shape: Shape = RectangleShape,
    text: String,
    onClick: (() -> Unit)? = null,
    subText: String
) {
    ImageListItemPainter(
        modifier = modifier, verticalAlignment = alignment, leadingIcon = leadingIcon, placeholder = shape, onClick = onClick
    ) {
        Column {
            Heading5(
                text = text, modifier = Modifier
                    .withPlaceholder()
                    .testTag("twoLinesImageListItemText")
            )

            BodySmallMediumEmphasisLeft(
                text = subText, modifier = Modifier
                    .withPlaceholder()
                    .testTag("twoLinesImageListItemSubText")
            )
        }
    }
}

/**
 * Resource overload with a 4 dp gap between the two lines; iconTint is an optional colour for the
 * leading icon, and trailing defaults to the go-to arrow, with null passing no trailing icon.
 */
@Composable
fun TwoLinesImageListItem(
    modifier: Modifier = Modifier,
    alignment: Alignment.Vertical = Alignment.CenterVertically,
    @DrawableRes icon: Int,
    iconTint: Color? = null,
    shape: Shape = RectangleShape,
    @DrawableRes trailing: Int? = R.drawable.ic_arrow_goto,
    text: String,
    subText: String,
    onClick: (() -> Unit)? = null
) {
    ImageListItemResource(
        modifier = modifier,
        verticalAlignment = alignment,
        leadingIconRes = icon,
        trailingIconRes = trailing,
        onClick = onClick,
        leadingTint = iconTint,
        placeholder = shape
    ) {
        Column {
            Heading5(
                text = text, modifier = Modifier
                    .withPlaceholder()
                    .testTag("twoLinesImageListItemText")
            )

            Spacer(modifier = Modifier.height(4.dp))

            BodySmallMediumEmphasisLeft(
                text = subText, modifier = Modifier
                    .withPlaceholder()
                    .testTag("twoLinesImageListItemSubText")
            )
        }
    }
}

/**
 * Title with an optional money line. When amount is null only the title is drawn and extraAmount
 * is ignored as well. The default currency comes from MoneyAndTimeFormatter.getCurrency(),
 * evaluated on each call that does not pass one.
 */
@Composable
fun TwoLinesQuantityListItem(
    modifier: Modifier = Modifier,
    alignment: Alignment.Vertical = Alignment.CenterVertically,
    @DrawableRes icon: Int,
    text: String,
    amount: BigDecimal? = null,
    isPositive: Boolean = false,
    extraAmount: BigDecimal? = null,
    @DrawableRes extraIcon: Int = R.drawable.ic_gift,
    currency: Currency = MoneyAndTimeFormatter.getCurrency(),
    @DrawableRes trailing: Int = R.drawable.ic_arrow_goto,
    onClick: (() -> Unit)? = null
) {
    ImageListItemResource(
        modifier = modifier, verticalAlignment = alignment, leadingIconRes = icon, trailingIconRes = trailing, onClick = onClick
    ) {
        Column(
            modifier = Modifier.semantics(mergeDescendants = false) {}
        ) {
            BodyHighEmphasisLeft(
                text = text, modifier = Modifier
                    .withPlaceholder()
                    .testTag("twoLinesQuantityListItemTitle")
            )

            // buildQuantityText styles the amount text and the currency symbol separately.
            // isPositive picks both styles together: true gives the positive value and currency
            // styles, false gives the unavailable pair, so 12.50 with isPositive false is shown
            // entirely in the unavailable styles.
            if (amount != null) {
                val quantity = MoneyAndTimeFormatter.getMoneyText(
                    amount = amount, currency = currency
                )
                val currencySymbol = currency.symbol

                val quantityText = buildQuantityText(
                    quantity = quantity, quantitySymbol = currencySymbol, valueStyle = if (isPositive) {
                        TextStyles.quantityPositive
                    } else {
                        TextStyles.quantityUnavailable
                    }.toSpanStyle(), unitStyle = if (isPositive) {
                        TextStyles.quantityCurrencyPositive
                    } else {
                        TextStyles.quantityCurrencyUnavailable
                    }.toSpanStyle()
                )

                // withPlaceholder is set on the whole row, so the amount, the plus sign and the
                // extra icon share one placeholder modifier instead of one each.
                Row(
                    modifier = Modifier
                        .withPlaceholder(),
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(
                        text = quantityText,
                        modifier = Modifier.testTag("twoLinesQuantityListItemQuantityText")
                    )

                    // The extra part appears only for a strictly positive extraAmount. The
                    // comparison uses compareTo, so 0.00 counts as zero and is hidden, while 0.01
                    // shows the plus sign, the extra icon and the amount, with one included style
                    // for both value and symbol.
                    if (extraAmount != null && extraAmount > BigDecimal.ZERO) {
                        val extraQuantity = MoneyAndTimeFormatter.getMoneyText(
                            amount = extraAmount, currency = currency
                        )
                        val extraCurrency = currency.symbol

                        val extraQuantityText = buildQuantityText(
                            quantity = extraQuantity,
                            quantitySymbol = extraCurrency,
                            valueStyle = TextStyles.quantityPositiveIncluded.toSpanStyle(),
                            unitStyle = TextStyles.quantityPositiveIncluded.toSpanStyle()
                        )

                        Text(text = " + ")

                        AppImage(
                            drawableId = extraIcon, contentDescription = null, modifier = Modifier
                                .size(20.dp)
                                .testTag("twoLinesQuantityListItemExtraQuantityIcon")
                        )

                        Spacer(modifier = Modifier.width(2.dp))

                        Text(
                            text = extraQuantityText,
                            modifier = Modifier.testTag("twoLinesQuantityListItemExtraQuantityText")
                        )
                    }
                }
            }
        }
    }
}

/**
 * Title with a UsageCard below it and a caller-supplied trailing composable at the far end. The
 * trailing lambda receives Modifier.withPlaceholder(), so it joins the loading placeholder only if
 * the caller applies that modifier. alignment is used for both the outer item and the inner row.
 */
@Composable
fun TwoLinesTrailImageListItem(
    modifier: Modifier = Modifier,
    alignment: Alignment.Vertical = Alignment.CenterVertically,
    trailing: @Composable (Modifier) -> Unit = {},
    text: String,
    amount: BigDecimal,
    onClick: (() -> Unit)? = null
) {
    ListItemWithLabel(
        modifier = modifier,
        verticalAlignment = alignment,
        trailingIconRes = null,
        onClick = onClick
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = alignment
        ){
            Column {
                BodyHighEmphasisLeft(
                    text = text, modifier = Modifier
                        .withPlaceholder()
                        .testTag("twoLinesTrailImageListItemTitle")
                )

                UsageCard(
                    used = amount, modifier = Modifier
                        .withPlaceholder()
                        .testTag("twoLinesTrailImageListItemAmount")
                )
            }

            trailing(Modifier.withPlaceholder())
        }
    }
}

// endregion
