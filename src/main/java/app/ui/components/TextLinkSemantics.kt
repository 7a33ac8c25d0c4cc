package app.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString

/** The links of a text: its string annotations (tag → url) and the text each one covers. */
class TextLinks(val links: List<AnnotatedString.Range<String>>, private val text: String) {

    fun label(link: AnnotatedString.Range<String>): String = text.substring(link.start, link.end)

    companion object {
        fun from(text: AnnotatedString): TextLinks =
            TextLinks(text.getStringAnnotations(0, text.length), text.text)
    }
}

/**
 * Exposes each of [links] to accessibility services as an action named after the linked text,
 * which runs [onLinkClick] with the link's tag and url.
 */
fun Modifier.linkSemantics(
    links: TextLinks,
    onLinkClick: (tag: String, url: String) -> Unit = { _, _ -> },
): Modifier =
    if (links.links.isEmpty()) this else semantics {
        customActions = links.links.map { link ->
            CustomAccessibilityAction(links.label(link)) {
                onLinkClick(link.tag, link.item)
                true
            }
        }
    }
