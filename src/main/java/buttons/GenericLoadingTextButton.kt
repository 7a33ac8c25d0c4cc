/*
 * Wraps GenericLoadingButton with a text row. The label and the optional arrow form its content,
 * and a 20dp spinner forms its loadingContent. Both take their colour from LocalContentColor, so
 * they follow whatever content colour the surrounding button provides.
 */
package buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import es.joimobile.mijoimobile.R

/**
 * A text button of the given [style]: the [text] (upper-cased when the style says so), followed
 * by an arrow when [showIcon]; a spinner in its place while [loading]. It fills the width when
 * [fullWidth] and is drawn pressed while [selected].
 */
@Composable
fun GenericLoadingTextButton(
    modifier: Modifier = Modifier,
    text: String = "",
    loading: Boolean = false,
    style: GenericButtonStyle = GenericButtonStyle(),
    enabled: Boolean = true,
    fullWidth: Boolean = false,
    showIcon: Boolean = false,
    selected: Boolean = false,
    onClick: () -> Unit = {},
) {
    // fullWidth appends fillMaxWidth after the caller's modifier. selected is passed on as
    // forcePressed, so a chosen option keeps its pressed look. loading is handed over together
    // with both content and loadingContent.
    GenericLoadingButton(
        modifier = if (fullWidth) modifier.fillMaxWidth() else modifier,
        loading = loading,
        style = style,
        enabled = enabled,
        forcePressed = selected,
        onClick = onClick,
        content = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // upperCase comes from the style, so "Top up" becomes "TOP UP". The style's colour
                // is overridden with LocalContentColor, and the text is centred.
                Text(
                    text = if (style.textStyle.upperCase) text.uppercase() else text,
                    style = style.textStyle.textStyle.copy(
                        color = LocalContentColor.current,
                        textAlign = TextAlign.Center,
                    ),
                )
                if (showIcon) {
                    // The arrow is decorative and has no content description. The row's 8dp
                    // spacing separates it from the text.
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_goto),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                }
            }
        },
        loadingContent = {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = LocalContentColor.current,
                strokeWidth = 2.dp,
            )
        },
    )
}
