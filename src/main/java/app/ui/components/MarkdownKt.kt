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
import r2.j_2
import r2.t_2

/**
 * Built once on first use and shared by every call.
 */
private val markdownParser by lazy { lr.e_2.a().g() }

@Composable
fun AppMarkdownText(
    text: String,
    style: AppTextStyle,
    modifier: Modifier = Modifier,
    overflow: j_2 = j_2.b.d(),
    maxLines: Int = Int.MAX_VALUE,
    textAlign: t_2 = t_2.a.a()
) {
    var source = text
    // Uppercasing happens before parsing, so link URLs and inline destinations are uppercased too.
    if (style.isUpperCase)
        source = text.uppercase()

    // Previews skip parsing and show the raw markdown source.
    if (LocalInspectionMode.current) {
        AppText(
            source, modifier,
            style,
            overflow,
            maxLines,
            textAlign
        )
    } else {
        buildAnnotated(
            source,
            style.spanStyle,
            style.paragraphStyle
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


fun buildAnnotated(
    text: String,
    spanStyle: SpanStyle,
    paragraphStyle: ParagraphStyle,
    onInlineContents: (Int, String) -> Unit = { _, _ -> },
    onLinkContents: (IntRange, String) -> Unit = { _, _ -> }
) =
    text.let(markdownParser::c)
        .let { root ->
            AnnotatedString.Builder().run {
                // Throws if the parser returns null for the root.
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
 * Children get the base styles rather than the parent's modified copy; the parent's span stays
 * open around them. The root is at level 0.
 */
private fun AnnotatedString.Builder.appendNode(
    node: kr.r_2,
    spanStyle: SpanStyle,
    paragraphStyle: ParagraphStyle,
    level: Int = 0,
    onInlineContents: (Int, String) -> Unit,
    onLinkContents: (IntRange, String) -> Unit
): AnnotatedString.Builder {
    when (node) {
        is kr.e_2 -> withStyle(spanStyle) {
            node.childSequence().forEach {
                appendNode(it, spanStyle, paragraphStyle, level + 1,
                    onInlineContents = onInlineContents, onLinkContents = onLinkContents)
            }
        }
        is kr.u_2 -> withStyle(paragraphStyle) {
            node.childSequence().forEach {
                appendNode(it, spanStyle, paragraphStyle, level + 1,
                    onInlineContents = onInlineContents, onLinkContents = onLinkContents)
            }
            // Only top-level paragraphs followed by another node get a line break, so the last
            // paragraph adds no trailing newline.
            if (level == 1 && node.e() != null) {
                append("\n")
            }

        }
        is kr.i_2 -> withStyle(
            spanStyle.copy(
                fontSize = 36.minus(5.minus(node.o()).times(3)).sp,
                fontWeight = FontWeight.f.b()
            )
        ) {
            node.childSequence().forEach {
                appendNode(it, spanStyle, paragraphStyle, level + 1,
                    onInlineContents = onInlineContents, onLinkContents = onLinkContents)
            }
        }
        is kr.d_2 -> withStyle(
            spanStyle.copy(background = Color.b.e())
        ) {
            node.childSequence().forEach {
                appendNode(it, spanStyle, paragraphStyle, level + 1,
                    onInlineContents = onInlineContents, onLinkContents = onLinkContents)
            }
        }
        is kr.y_2 -> withStyle(spanStyle.copy(fontWeight = FontWeight.f.b())) {
            node.childSequence().forEach {
                appendNode(it, spanStyle, paragraphStyle, level + 1,
                    onInlineContents = onInlineContents, onLinkContents = onLinkContents)
            }
        }
        is kr.f_2 -> withStyle(spanStyle.copy(fontStyle = FontStyle.b.a())) {
            node.childSequence().forEach {
                appendNode(it, spanStyle, paragraphStyle, level + 1,
                    onInlineContents = onInlineContents, onLinkContents = onLinkContents)
            }
        }
        is kr.v_2 -> {
            append(" ")
        }
        is kr.h_2 -> {
            append("\n")
        }
        is kr.l_2 -> {
            val destination = node.n()
            // The offset is taken before appending, so the callback gets the index where the
            // inline content starts.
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
        is kr.n_2 -> {
            val description = node.n()
            val url = node.o() ?: node.n()
            // When n() is null, nothing is appended for this node.
            description?.let {
                withStyle(
                    spanStyle.copy(color = Color.b.b())
                ) {
                    val startIndex = length
                    // When o() is null, url falls back to n(), the value description was taken
                    // from.
                    append(url!!)
                    val endIndex = this.length
                    // The range ends at the length after appending, so a 5-character URL at offset
                    // 10 is reported as 10..15.
                    onLinkContents(startIndex..endIndex, description)
                }
            }
        }
        is kr.z_2 -> {
            append(node.n())
            return this
        }
        else -> append(node.toString())
    }

    return this
}

private fun kr.r_2.childSequence(): Sequence<kr.r_2> {
    // Starts at c() and follows e() until it returns null; distinct drops any node already seen.
    return generateSequence(c()) { it.e() }
        .distinct()
}
