package app.ui.listitems

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The list items of the kit under the names the screens call them by, each drawn by the item of
 * ListItems.kt it stands for.
 */
object ListItems {

    /** A title over two lines of text ([label] and [caption]); tappable when [onClick] is given. */
    @Composable
    fun threeLinesTextListItem(
        modifier: Modifier = Modifier,
        label: String,
        caption: String,
        onClick: (() -> Unit)? = null,
    ) = ThreeLinesTextListItem(modifier = modifier, title = label, subtitle = caption, onClick = onClick)

    /** A heading, a text and a link ([secondaryText]) that runs [onActionClick]. */
    @Composable
    fun threeLinesLinkTextListItem(
        modifier: Modifier = Modifier,
        headingText: String,
        primaryText: String,
        secondaryText: String? = null,
        onActionClick: (() -> Unit)? = null,
    ) = ThreeLinesLinkTextListItem(
        modifier = modifier,
        title = headingText,
        subtitle = primaryText,
        linkText = secondaryText,
        onLinkClick = onActionClick,
    )

    /** An image with a title and a text beside it. */
    @Composable
    fun twoLinesIconImageListItem(
        modifier: Modifier = Modifier,
        @DrawableRes painterDrawableResId: Int,
        title: String,
        text: String,
        onClick: (() -> Unit)? = null,
    ) = TwoLinesImageListItem(modifier = modifier, icon = painterDrawableResId, text = title, subText = text, onClick = onClick)

    /** The leading [iconContent], a title and a description, and a quantity at the end. */
    @Composable
    fun twoLinesImageAndQuantityListItem(
        modifier: Modifier = Modifier,
        iconContent: @Composable () -> Unit = {},
        title: String,
        description: String,
        quantity: String,
    ) = TwoLinesImageAndQuantityListItem(
        modifier = modifier,
        trailing = iconContent,
        text = title,
        subText = description,
        quantity = quantity,
    )

    /** An icon and one line of text; tappable when [onClick] is given. */
    @Composable
    fun singleLineImageListItem(
        modifier: Modifier = Modifier,
        @DrawableRes drawableIcon: Int,
        title: String,
        onClick: (() -> Unit)? = null,
    ) = SingleLineImageListItem(modifier = modifier, icon = drawableIcon, onClick = onClick, text = title)

    /** An icon, a title and the lines of [contents] under it. */
    @Composable
    fun iconTitleEntriesItem(
        modifier: Modifier = Modifier,
        @DrawableRes iconResId: Int,
        title: String,
        onItemClick: (() -> Unit)? = null,
        contents: Array<String>,
    ) = IconTitleEntriesItem(modifier, iconResId, highlightText = title, onClick = onItemClick, subTexts = *contents)

    /** An icon and a highlighted [headline]. */
    @Composable
    fun iconTitleContentItem(
        modifier: Modifier = Modifier,
        @DrawableRes iconResId: Int,
        headline: String,
        onItemClick: (() -> Unit)? = null,
    ) = IconTitleContentItem(modifier = modifier, icon = iconResId, highlightText = headline, onClick = onItemClick)

    /** An icon, a title and a subtitle under it. */
    @Composable
    fun iconTitleSubtitleItem(
        modifier: Modifier = Modifier,
        @DrawableRes iconResId: Int,
        title: String,
        subtitle: String,
        onItemClick: (() -> Unit)? = null,
    ) = IconTitleEntriesItem(modifier, iconResId, highlightText = title, onClick = onItemClick, subTexts = *arrayOf(subtitle))

    /** A header line. */
    @Composable
    fun headerListItem(modifier: Modifier = Modifier, headerText: String) =
        SingleLineHeaderListItem(modifier = modifier, headerText = headerText)
}
