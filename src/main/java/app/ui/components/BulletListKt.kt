/*
 * Renders a vertical list of text entries, each with an icon painted beside one chosen line of its
 * text. The String overload styles each plain string and hands the result to the AnnotatedString
 * overload. That overload emits one BulletListItem per entry, with a spacer between neighbors.
 * Each item measures its text in onTextLayout and stores the chosen line's top, bottom and start
 * edge in remembered state. Its drawBehind reads that state to paint the icon, and taps on
 * annotated ranges are reported through onLinkClick.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import es.joimobile.mijoimobile.R
import com.miletec.apps.ui.utils.SubstringSpanStyle
import com.miletec.apps.ui.utils.linkifyText
import app.ui.spacers.VerticalSpacer

/**
 * Lays out the items top to bottom, passing the same icon, gap, line index, tint and link callback
 * to every item.
 */
@Composable
fun BulletList(
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    texts: List<AnnotatedString>,
    @DrawableRes bulletIcon : Int = R.drawable.ic_bullet,
    bulletSize: Dp = 16.dp,
    bulletLine: Int = 0,
    tint: Color = Color.Unspecified,
    spacing: Dp = 8.dp,
    onLinkClick: (tag: String, url: String) -> Unit = { _, _ -> }
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        texts.forEachIndexed { index, text ->
            BulletListItem(
                modifier = itemModifier,
                bulletIcon = bulletIcon,
                bulletSize = bulletSize,
                bulletLine = bulletLine,
                tint = tint,
                text = text,
                onLinkClick = onLinkClick
            )
            // The spacer goes only between items. Three texts give two spacers, and an empty list
            // gives an empty Column.
            if (index < texts.lastIndex) {
                VerticalSpacer(height = spacing)
            }
        }
    }
}


/**
 * Plain-text entry point that converts each string and forwards every other argument unchanged.
 */
@Composable
fun BulletList(
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    texts: List<String>,
    textStyle: TextStyle = LocalTextStyle.current,
    @DrawableRes bulletIcon : Int = R.drawable.ic_bullet,
    bulletSize: Dp = 16.dp,
    bulletLine: Int = 0,
    tint: Color = Color.Unspecified,
    spacing: Dp = 8.dp,
    onLinkClick: (tag: String, url: String) -> Unit = { _, _ -> }
) {
    BulletList(
        modifier = modifier,
        itemModifier = itemModifier,
        texts = texts
            .map{
                // The substring is the whole string, so textStyle's span style is requested over
                // the full text of each entry.
                it.linkifyText(
                    listOf(
                        SubstringSpanStyle(
                            substring = it,
                            spanStyle = textStyle.toSpanStyle()
                        )
                    )
                )
            },
        bulletIcon = bulletIcon,
        bulletSize = bulletSize,
        bulletLine = bulletLine,
        tint = tint,
        spacing = spacing,
        onLinkClick = onLinkClick
    )
}


/**
 * bulletSize is not the icon's size: it is the gap between the icon and the text, while the icon
 * keeps its vector's default size.
 */
@Composable
fun BulletListItem(
    modifier: Modifier = Modifier,
    @DrawableRes bulletIcon : Int = R.drawable.ic_bullet,
    bulletSize: Dp = 16.dp,
    bulletLine: Int = 0,
    tint: Color = Color.Unspecified,
    text: AnnotatedString,
    onLinkClick: (tag: String, url: String) -> Unit = { _, _ -> }
) {
    val bulletVector = ImageVector.vectorResource(bulletIcon)
    val bulletPainter = rememberVectorPainter(bulletVector)
    val density = LocalDensity.current
    val bulletPixelSize = with(density) {
        // The icon's own pixel size drives both horizontal placement and vertical centering.
        Size(bulletVector.defaultWidth.toPx(), bulletVector.defaultHeight.toPx())
    }
    val bulletSizePx = with(LocalDensity.current) { bulletSize.toPx() }
    val layoutDirection = LocalLayoutDirection.current
    Box(modifier = modifier) {
        // The start padding reserves icon width plus gap. A 16dp icon with a 16dp gap gives 32dp,
        // which at density 3 is 96px.
        Row(
            modifier = Modifier.padding(start = bulletVector.defaultWidth + bulletSize)
        ) {
            // Position of the line that carries the bullet, filled in on text layout
            val lineTop = remember { mutableStateOf(0f) }
            val lineBottom = remember { mutableStateOf(0f) }
            // Holds the left edge of the line in LTR and its right edge in RTL, matching how the
            // bullet x is computed.
            val lineStart = remember { mutableStateOf(0f) }
            ClickableText(
                text = text,
                modifier = Modifier
                    .drawBehind {
                        // The bullet is drawn beside the start of the chosen line, vertically centered on it
                        val bulletX = if (layoutDirection == LayoutDirection.Ltr) {
                            // In LTR the icon sits left of the line. With lineStart 0, icon 48px
                            // and gap 48px, x is -96, which falls inside the reserved padding.
                            lineStart.value - bulletPixelSize.width - bulletSizePx
                        } else {
                            // In RTL the icon's left edge is placed one gap past the line's right
                            // edge.
                            lineStart.value + bulletSizePx
                        }
                        // Centers the icon on the line. For top 0, bottom 60 and icon height 48, y
                        // = 0 + 30 - 24 = 6.
                        val bulletY = lineTop.value +
                            (lineBottom.value - lineTop.value) / 2 - bulletPixelSize.height / 2
                        translate(bulletX, bulletY) {
                            with(bulletPainter) {
                                // The icon is drawn at its intrinsic size. An unspecified tint
                                // passes no color filter, so the icon's own colors show.
                                draw(
                                    size = bulletPainter.intrinsicSize,
                                    colorFilter = if (tint == Color.Unspecified) null else ColorFilter.tint(tint)
                                )
                            }
                        }
                    }
                    .linkSemantics(links = TextLinks.from(text), onLinkClick = onLinkClick)
                    .testTag("bulletListItemText"),
                onTextLayout = remember<(TextLayoutResult) -> Unit>(
                    bulletLine, lineTop, lineBottom, lineStart, layoutDirection
                ) {
                    { layoutResult ->
                        if (layoutResult.lineCount > bulletLine) {
                            // When the text has no line at index bulletLine, the state keeps its
                            // earlier values. Before any match these are all zero, so the icon is
                            // centered on the text's top-left.
                            lineTop.value = layoutResult.getLineTop(bulletLine)
                            lineBottom.value = layoutResult.getLineBottom(bulletLine)
                            lineStart.value = if (layoutDirection == LayoutDirection.Ltr) {
                                layoutResult.getLineLeft(bulletLine)
                            } else {
                                layoutResult.getLineRight(bulletLine)
                            }
                        }
                    }
                },
                onClick = remember<(Int) -> Unit>(text, onLinkClick) {
                    { offset ->
                        text.getStringAnnotations(offset, offset).firstOrNull()
                            ?.also {
                                // Only the first string annotation at the tapped offset is
                                // reported, whatever its tag. Taps with no annotation call
                                // nothing.
                                onLinkClick(it.tag, it.item)
                            }
                    }
                }
            )
        }
    }
}
