/*
 * Renders text in which one substring, linkText, gets the link style and a "link" annotation. It
 * calls onLinkClick only when a tap lands on that substring.
 */
package app.ui.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.miletec.apps.ui.utils.buildLinkAnnotatedString
import com.miletec.apps.ui.utils.SubstringAnnotation
import com.miletec.apps.ui.utils.SubstringSpanStyle
import kotlin.collections.firstOrNull
import kotlin.collections.listOf
import androidx.compose.runtime.remember
import app.text.TextStyles

@Composable
fun SingleTextLink(
    modifier: Modifier = Modifier,
    text: String,
    linkText: String,
    textStyle: AppTextStyle = TextStyles.body,
    linkStyle: AppTextStyle = TextStyles.link,
    onLinkClick: () -> Unit
) {
    val substringSpanStyles = listOf(
        SubstringSpanStyle(linkText, linkStyle)
    )
    val substringAnnotations = listOf(
        SubstringAnnotation(substring = linkText, tag = "link", annotation = "")
    )
    // Both lists name linkText, so the link styling and the "link" tag are requested for the same
    // substring.
    val annotatedString = buildLinkAnnotatedString(
        text = text,
        substringStyleList = substringSpanStyles,
        substringAnnotationList = substringAnnotations
    )
    val textStyle = textStyle.textStyle
    // Keyed on annotatedString and onLinkClick, so the tap handler is rebuilt when either changes
    // and never checks a stale string or callback.
    val onClick = remember(annotatedString, onLinkClick) {
        { offset: Int ->
            val annotation = annotatedString.getStringAnnotations(
                tag = "link",
                start = offset,
                end = offset
            ).firstOrNull()
            // Only the presence of a "link" annotation at the tapped offset matters. Its value is
            // never read, and taps elsewhere do nothing.
            if (annotation != null) {
                onLinkClick()
            }
        }
    }
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = textStyle,
        onClick = onClick
    )
}
