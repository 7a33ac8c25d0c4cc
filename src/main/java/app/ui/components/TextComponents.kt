/*
 * Renders the kit's text styles. Each public composable picks a theme typography slot and a colour
 * from the private getters below and hands them to KitText, which passes them on to Material's
 * Text with alignment, line limit and overflow. The getters read MaterialTheme during composition,
 * so every call follows the theme in force. The lowercase-named functions that take the modifier
 * first are thin aliases of the capitalised ones and draw the same thing. Link texts built from an
 * AnnotatedString send taps through the platform's UriHandler.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The named text styles of the kit. Each one is a theme typography slot with an emphasis colour:
 * high emphasis is the full content colour, medium the Material medium alpha.
 */
@Composable
private fun KitText(
    text: String,
    modifier: Modifier,
    style: TextStyle,
    color: Color,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // A null textAlign keeps Text's own default alignment, so only the functions that pass an
    // explicit TextAlign fix a side. With the defaults of Int.MAX_VALUE lines and Clip, text wraps
    // freely and is never ellipsised.
    Text(
        text = text,
        modifier = modifier,
        style = style,
        color = color,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = overflow,
    )
}

/**
 * These are composable getters because MaterialTheme.colors and typography are composition locals.
 * They can be read only during composition, and each read reflects the current theme, so none of
 * them may be cached in a plain val.
 */
private val high @Composable get() = MaterialTheme.colors.onSurface
/**
 * Medium and inactive are onSurface with Material's medium and disabled alpha, so they change with
 * the surface colour rather than being fixed greys.
 */
private val medium @Composable get() = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
private val inactive @Composable get() = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
private val onPrimary @Composable get() = MaterialTheme.colors.onPrimary
private val accent @Composable get() = MaterialTheme.colors.primary
private val error @Composable get() = MaterialTheme.colors.error
/**
 * The warning colour is the theme's secondary colour, so changing secondary in the theme also
 * changes every WarningText.
 */
private val warning @Composable get() = MaterialTheme.colors.secondary
private val body @Composable get() = MaterialTheme.typography.body1
private val bodySmall @Composable get() = MaterialTheme.typography.body2
/**
 * Links are body or body2 with an underline; their colour comes separately, from accent or from a
 * caller's colour.
 */
private val linkStyle @Composable get() = MaterialTheme.typography.body1.copy(textDecoration = TextDecoration.Underline)
private val linkSmallStyle @Composable get() = MaterialTheme.typography.body2.copy(textDecoration = TextDecoration.Underline)
/**
 * Amounts use h5 in bold. The quantity functions below differ only by colour: high for default,
 * accent for info and error for alert.
 */
private val quantity @Composable get() = MaterialTheme.typography.h5.copy(fontWeight = FontWeight.Bold)

/**
 * Ellipsis is always passed, but it shows only when the line limit applies. With singleLine, a
 * long heading ends in an ellipsis after one line; otherwise it wraps with no limit.
 */
@Composable
fun Heading2(text: String, modifier: Modifier = Modifier, singleLine: Boolean = false) =
    KitText(text, modifier, MaterialTheme.typography.h2, high, maxLines = if (singleLine) 1 else Int.MAX_VALUE, overflow = TextOverflow.Ellipsis)

/**
 * Kotlin's uppercase() does not depend on the locale, so "Total" becomes "TOTAL" whatever the
 * device language.
 */
@Composable
fun Heading3(text: String, modifier: Modifier = Modifier, isUppercase: Boolean = false) =
    KitText(if (isUppercase) text.uppercase() else text, modifier, MaterialTheme.typography.h3, high)

@Composable
fun Heading3OnPrimary(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, MaterialTheme.typography.h3, onPrimary)

@Composable
fun Heading4(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
    KitText(text, modifier, MaterialTheme.typography.h4, high, textAlign)

@Composable
fun Heading4OnPrimary(title: String, modifier: Modifier = Modifier) = KitText(title, modifier, MaterialTheme.typography.h4, onPrimary)

@Composable
fun Heading5(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null, color: Color = high) =
    KitText(text, modifier, MaterialTheme.typography.h5, color, textAlign)

@Composable
fun Heading6(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, MaterialTheme.typography.h6, high)

/**
 * The h7 level maps to the subtitle1 slot. The OnPrimary variant below uses the same slot in
 * onPrimary, for text on the brand colour.
 */
@Composable
fun heading7(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, MaterialTheme.typography.subtitle1, high)

@Composable
fun Heading7OnPrimary(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, MaterialTheme.typography.subtitle1, onPrimary)

@Composable
fun SubheadingOnPrimary(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, MaterialTheme.typography.subtitle2, onPrimary)

@Composable
fun BodyHighEmphasisLeft(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) = KitText(text, modifier, body, high, TextAlign.Start, maxLines, overflow)

/**
 * The modifier comes first here, so positional calls must give the modifier before the text; named
 * arguments avoid mixing up the two orders.
 */
@Composable
fun bodyHighEmphasisLeft(modifier: Modifier = Modifier, text: String) = BodyHighEmphasisLeft(text, modifier)

@Composable
fun BodyHighEmphasisCenter(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, body, high, TextAlign.Center)

@Composable
fun BodyHighEmphasisRight(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, body, high, TextAlign.End)

/**
 * Overflow is fixed to Ellipsis. With maxLines = 2, a three-line text shows two lines ending in an
 * ellipsis; the default of Int.MAX_VALUE never cuts.
 */
@Composable
fun BodyMediumEmphasisLeft(text: String, modifier: Modifier = Modifier, maxLines: Int = Int.MAX_VALUE) =
    KitText(text, modifier, body, medium, TextAlign.Start, maxLines, TextOverflow.Ellipsis)

@Composable
fun BodyMediumEmphasisCenter(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, body, medium, TextAlign.Center)

@Composable
fun BodySmallHighEmphasisLeft(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) = KitText(text, modifier, bodySmall, high, TextAlign.Start, maxLines, overflow)

/**
 * This alias passes maxLines and overflow through, unlike the other lowercase aliases, which
 * forward only the text and modifier.
 */
@Composable
fun bodySmallHighEmphasisLeft(
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) = BodySmallHighEmphasisLeft(text, modifier, maxLines, overflow)

@Composable
fun BodySmallMediumEmphasisLeft(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, bodySmall, medium, TextAlign.Start)

@Composable
fun bodySmallMediumEmphasisLeft(modifier: Modifier = Modifier, text: String) = BodySmallMediumEmphasisLeft(text, modifier)

@Composable
fun bodySmallMediumEmphasisCenter(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, bodySmall, medium, TextAlign.Center)

@Composable
fun bodySmallErrorLeft(modifier: Modifier = Modifier, text: String) = KitText(text, modifier, bodySmall, error, TextAlign.Start)

@Composable
fun bodySmallOnPrimaryLeft(modifier: Modifier = Modifier, text: String) = KitText(text, modifier, bodySmall, onPrimary, TextAlign.Start)

@Composable
fun BodySmallText(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, bodySmall, high)

@Composable
fun BodyText(modifier: Modifier = Modifier, text: String) = KitText(text, modifier, body, high)

/** A top bar's title: the h6 slot in the bar's content colour, cut to [maxLines] with [overflow]. */
@Composable
fun Title(
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) = KitText(text, modifier, MaterialTheme.typography.h6, LocalContentColor.current, maxLines = maxLines, overflow = overflow)

/**
 * Draws h6 in high emphasis, unlike Title above, which takes the content colour of its container,
 * such as a top bar.
 */
@Composable
fun TitleText(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, MaterialTheme.typography.h6, high)

@Composable
fun HeadlineText(modifier: Modifier = Modifier, text: String) = KitText(text, modifier, MaterialTheme.typography.h5, high)

@Composable
fun HeaderText(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, MaterialTheme.typography.subtitle1, high)

@Composable
fun DisplayText(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, MaterialTheme.typography.h3, high)

@Composable
fun DetailText(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, bodySmall, medium)

@Composable
fun CaptionText(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, MaterialTheme.typography.caption, medium)

@Composable
fun LabelText(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, MaterialTheme.typography.button, high)

/**
 * Callers can swap the style, while the accent colour and start alignment stay fixed.
 */
@Composable
fun labelActiveLeft(text: String, modifier: Modifier = Modifier, style: TextStyle = MaterialTheme.typography.button) =
    KitText(text, modifier, style, accent, TextAlign.Start)

@Composable
fun labelOnPrimaryActive(modifier: Modifier = Modifier, text: String) = KitText(text, modifier, MaterialTheme.typography.button, onPrimary)

@Composable
fun ValueText(modifier: Modifier = Modifier, text: String) = KitText(text, modifier, body, high)

@Composable
fun WarningText(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, bodySmall, warning)

@Composable
fun link(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, linkStyle, accent)

/**
 * The colour defaults to accent, a composable getter; this is allowed because a composable's
 * default parameter values are evaluated in composition.
 */
@Composable
fun LinkText(text: String, modifier: Modifier = Modifier, color: Color = accent) = KitText(text, modifier, linkStyle, color)

/** A link text built by linkifyResources: a tap on its "url" annotation opens that address. */
@Composable
fun LinkText(text: AnnotatedString, modifier: Modifier = Modifier, color: Color = accent) {
    // The handler is read here, during composition, because the click lambda below is not
    // composable and cannot read composition locals.
    val uriHandler = LocalUriHandler.current
    // ClickableText has no colour parameter, so the colour is merged into the style. A tap looks
    // up the "url" annotations that cover the tapped offset. Tapping outside any link finds none
    // and does nothing; when several annotations overlap, only the first is opened.
    ClickableText(
        text = text,
        modifier = modifier,
        style = linkStyle.copy(color = color),
        onClick = { offset ->
            text.getStringAnnotations("url", offset, offset).firstOrNull()?.let { uriHandler.openUri(it.item) }
        },
    )
}

@Composable
fun LinkSmall(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, linkSmallStyle, accent)

@Composable
fun linkSmall(modifier: Modifier = Modifier, text: String) = LinkSmall(text, modifier)

@Composable
fun quantitySDefault(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, quantity, high)

@Composable
fun quantitySInfo(modifier: Modifier = Modifier, text: String) = KitText(text, modifier, quantity, accent)

@Composable
fun quantitySAlert(modifier: Modifier = Modifier, text: String) = KitText(text, modifier, quantity, error)

@Composable
fun QuantityXlOnPrimary(modifier: Modifier = Modifier, text: String) =
    KitText(text, modifier, MaterialTheme.typography.h3.copy(fontWeight = FontWeight.Bold), onPrimary)

@Composable
fun QuantitySmallUnitDefault(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, bodySmall, high)

@Composable
fun UsageUnitDefault(modifier: Modifier = Modifier, text: String) = KitText(text, modifier, bodySmall, medium)

@Composable
fun devicePriceDecimals(modifier: Modifier = Modifier, text: String) = KitText(text, modifier, bodySmall, high)

@Composable
fun TabActive(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, MaterialTheme.typography.button, accent)

@Composable
fun tabInactive(text: String, modifier: Modifier = Modifier) = KitText(text, modifier, MaterialTheme.typography.button, inactive)

/**
 * Assistive text under an inactive field uses the caption slot with the disabled alpha.
 */
@Composable
fun textFieldAssistiveTextInactive(modifier: Modifier = Modifier, text: String) =
    KitText(text, modifier, MaterialTheme.typography.caption, inactive)

@Composable
fun AppTitle(modifier: Modifier = Modifier, text: String) = KitText(text, modifier, MaterialTheme.typography.h6, high)

@Composable
fun AppDateText(modifier: Modifier = Modifier, text: String) = KitText(text, modifier, bodySmall, medium)

@Composable
fun AppAmountText(modifier: Modifier = Modifier, text: String) = KitText(text, modifier, quantity, high)

/**
 * An error message on the error colour's light background, full width.
 */
@Composable
fun ErrorBox(message: String, modifier: Modifier = Modifier) {
    // Modifier order matters here. Applying fillMaxWidth, then background, then padding lets the 8
    // percent error tint cover the whole width, including the 16 dp padding; putting padding
    // before background would leave an untinted border.
    KitText(
        text = message,
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.error.copy(alpha = 0.08f))
            .padding(16.dp),
        style = bodySmall,
        color = error,
    )
}
