/*
 * Wraps caller content in a card, with an optional one-line header above it, and makes the whole
 * column clickable only when a click handler is supplied.
 */
package app.alert

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.cards.CardContainer
import app.ui.listitems.SingleLineHeaderListItem

@Composable
fun HomeSectionCard(
    modifier: Modifier,
    showTitle: Boolean = true,
    title: String,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    CardContainer(modifier = modifier) {
        Column(
            modifier = Modifier.then(onClick?.let { Modifier.clickable { it() } } ?: Modifier)
        ) {
            // title is still required when showTitle is false, and is simply not drawn.
            if (showTitle) {
                SingleLineHeaderListItem(
                    modifier = Modifier.fillMaxWidth(),
                    headerText = title,
                )
            }

            content()
        }
    }

}
