/*
 * Turns a Markdown string into a styled AnnotatedString and shows it in a composable. The text is
 * parsed by one shared CommonMark parser. appendNode then walks the tree depth-first from the
 * Document root, pushing a span or paragraph style for each node before visiting its children, so
 * nested styles stack in the builder. Images and links also report their positions to callbacks
 * supplied by the caller.
 */
package app.ui.components

import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import org.commonmark.node.Code
import org.commonmark.node.Document
import org.commonmark.node.Emphasis
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Heading
import org.commonmark.node.Image
import org.commonmark.node.Link
import org.commonmark.node.Node
import org.commonmark.node.Paragraph
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text
import org.commonmark.parser.Parser

/**
 * Built on first use and then reused by every buildAnnotated call.
 */
private val markdownParser by lazy { Parser.builder().build() }

@Composable
fun AppMarkdownText(
    text: String,
    style: AppTextStyle,
    modifier: Modifier = Modifier,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign = TextAlign.Start
) {
    // Uppercasing happens before parsing, so link and image destinations are uppercased along with
    // the visible text.
    var source = text
    if (style.upperCase)
        source = text.uppercase()

    // In inspection mode, such as a Compose preview, the text is shown unparsed through AppText,
    // Markdown markers included.
    if (LocalInspectionMode.current) {
        AppText(
            source, modifier,
            style,
            overflow,
            maxLines,
            textAlign
        )
    } else {
        // The callbacks keep their no-op defaults here, so image and link positions are not
        // collected.
        buildAnnotated(
            source,
            style.toSpanStyle(),
            style.textStyle.toParagraphStyle()
        )
            .let {
                AppAnnotatedText(
                    it, modifier,
                    overflow,
                    maxLines,
                    textAlign
                )
            }
    }
}


/**
 * The callbacks fire during the walk, in document order, with offsets into the string being built,
 * so a caller can match each image placeholder and link range to its destination.
 */
fun buildAnnotated(
    text: String,
    spanStyle: SpanStyle,
    paragraphStyle: ParagraphStyle,
    onInlineContents: (Int, String) -> Unit = { _, _ -> },
    onLinkContents: (IntRange, String) -> Unit = { _, _ -> }
) =
    text.let(markdownParser::parse)
        .let { root ->
            AnnotatedString.Builder().run {
                // The root starts at level 0, so its direct children, the top-level blocks, are
                // visited at level 1.
                appendNode(
                    root!!,
                    spanStyle,
                    paragraphStyle,
                    onInlineContents = onInlineContents,
                    onLinkContents = onLinkContents
                )
                toAnnotatedString()
            }
        }

/**
 * Each branch appends to this builder and returns it; level counts depth below the Document root
 * and is read only to decide paragraph separators.
 */
private fun AnnotatedString.Builder.appendNode(
    node: Node,
    spanStyle: SpanStyle,
    paragraphStyle: ParagraphStyle,
    level: Int = 0,
    onInlineContents: (Int, String) -> Unit,
    onLinkContents: (IntRange, String) -> Unit
): AnnotatedString.Builder {
    when (node) {
        is Document -> withStyle(spanStyle) {
            node.childSequence().forEach {
                appendNode(it, spanStyle, paragraphStyle, level + 1,
                    onInlineContents = onInlineContents, onLinkContents = onLinkContents)
            }
        }
        is Paragraph -> withStyle(paragraphStyle) {
            node.childSequence().forEach {
                appendNode(it, spanStyle, paragraphStyle, level + 1,
                    onInlineContents = onInlineContents, onLinkContents = onLinkContents)
            }
            // Only paragraphs directly under the Document add a separator, and only when a sibling
            // follows, so two top-level paragraphs A and B give A, a newline, then B, with no
            // trailing newline.
            if (level == 1 && node.next != null) {
                append("\n")
            }

        }
        is Heading -> withStyle(
            spanStyle.copy(
                fontSize = 24.plus(6.minus(node.level).times(3)).sp,
                fontWeight = FontWeight.Bold
            )
        ) {
            // The surrounding bold style sets the size to 24 + (6 - level) * 3 sp, so a level 1
            // heading gets 39 sp and a level 6 heading gets 24 sp.
            node.childSequence().forEach {
                appendNode(it, spanStyle, paragraphStyle, level + 1,
                    onInlineContents = onInlineContents, onLinkContents = onLinkContents)
            }
        }
        is Code -> withStyle(
            spanStyle.copy(background = Color.Gray)
        ) {
            node.childSequence().forEach {
                appendNode(it, spanStyle, paragraphStyle, level + 1,
                    onInlineContents = onInlineContents, onLinkContents = onLinkContents)
            }
        }
        is StrongEmphasis -> withStyle(spanStyle.copy(fontWeight = FontWeight.Bold)) {
            node.childSequence().forEach {
                appendNode(it, spanStyle, paragraphStyle, level + 1,
                    onInlineContents = onInlineContents, onLinkContents = onLinkContents)
            }
        }
        is Emphasis -> withStyle(spanStyle.copy(fontStyle = FontStyle.Italic)) {
            node.childSequence().forEach {
                appendNode(it, spanStyle, paragraphStyle, level + 1,
                    onInlineContents = onInlineContents, onLinkContents = onLinkContents)
            }
        }
        is SoftLineBreak -> {
            // A soft break becomes a single space, so line wrapping in the source does not show in
            // the output.
            append(" ")
        }
        is HardLineBreak -> {
            // A hard break becomes a real newline within the same paragraph.
            append("\n")
        }
        is Image -> {
            // The image becomes an inline-content placeholder whose id and alternate text are both
            // the destination; the callback receives its start offset first, so the caller can
            // register content for that id.
            val destination = node.destination
            val start = length
            onInlineContents(
                start,
                destination.toString()
            )
            appendInlineContent(
                destination,
                destination
            )
        }
        is Link -> {
            val description = node.destination
            val url = node.title ?: node.destination
            // When the destination is null, nothing is appended for this node.
            description?.let {
                withStyle(
                    spanStyle.copy(color = Color.Blue)
                ) {
                    // Offsets are taken on either side of the appended text, so the range passed
                    // on marks where the link sits in the final string.
                    val startIndex = length
                    // When the title is null, url falls back to the destination, the value
                    // description was taken from.
                    append(url!!)
                    val endIndex = this.length
                    onLinkContents(startIndex..endIndex, description)
                }
            }
        }
        is Text -> {
            append(node.literal)
            return this
        }
        else -> append(node.toString())
    }

    return this
}

private fun Node.childSequence(): Sequence<Node> {
    // Starts at firstChild and follows next until it returns null; distinct drops any node already seen.
    return generateSequence(firstChild) { it.next }
        .distinct()
}
