package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.text.AppColors

/** Plain body text in [color]. */
@Composable
fun AppText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
    Text(text = text, modifier = modifier, color = color, style = MaterialTheme.typography.body1)

/** The largest heading of a screen (h4 slot, bold). */
@Composable
fun Heading1(text: String, modifier: Modifier = Modifier) =
    Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.Bold),
        color = MaterialTheme.colors.onSurface,
    )

/** A full-width column whose children are aligned by [horizontalAlignment]. */
@Composable
fun AlignedContainer(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) = Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = horizontalAlignment, content = content)

/**
 * [text] with its links: a tap on a link (a "url" annotation) runs [onClick]; the text is drawn
 * in [style] with the given [lineHeight].
 */
@Composable
fun AppAnnotatedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    lineHeight: TextUnit = TextUnit.Unspecified,
    style: TextStyle = MaterialTheme.typography.body1,
    onClick: () -> Unit = {},
) {
    ClickableText(
        text = text,
        modifier = modifier,
        style = style.copy(lineHeight = lineHeight),
        onClick = { offset ->
            if (text.getStringAnnotations("url", offset, offset).isNotEmpty()) onClick()
        },
    )
}

/** Text in a named app style, cut to [maxLines] with [overflow] (the markdown preview form). */
@Composable
fun AppText(
    text: String,
    modifier: Modifier,
    style: AppTextStyle,
    overflow: TextOverflow,
    maxLines: Int,
    textAlign: TextAlign,
) = Text(
    text = if (style.upperCase) text.uppercase() else text,
    modifier = modifier,
    style = style.textStyle,
    overflow = overflow,
    maxLines = maxLines,
    textAlign = textAlign,
)

/** Annotated text whose spans carry their own styles, cut to [maxLines] with [overflow]. */
@Composable
fun AppAnnotatedText(
    text: AnnotatedString,
    modifier: Modifier,
    overflow: TextOverflow,
    maxLines: Int,
    textAlign: TextAlign,
) = Text(
    text = text,
    modifier = modifier,
    overflow = overflow,
    maxLines = maxLines,
    textAlign = textAlign,
)

/** The white card the public-area forms sit on. */
@Composable
fun ContentCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    Card(modifier = modifier.fillMaxWidth(), backgroundColor = AppColors.palette.white, elevation = 2.dp) {
        Column(modifier = Modifier.padding(16.dp), content = content)
    }

/** A value the text around it points at (a login, a number): bold, in the brand colour. */
@Composable
fun HighlightedText(text: String, modifier: Modifier = Modifier) =
    Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
        color = AppColors.palette.primary,
    )
