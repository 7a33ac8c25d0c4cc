/*
 * Builds a call-to-action card in Compose: an optional heading, an optional subtitle and a small
 * primary button, stacked top-start inside 16dp padding. ClickToActionCard wraps ClickToActionItem
 * in CardContainer. Every element carries a test tag so UI tests can find it.
 */
package app.ui.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.placeholders.withPlaceholder
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.Heading5
import buttons.ButtonSolidPrimarySmall

@Composable
fun ClickToActionCard(
	modifier: Modifier = Modifier,
	title: String,
	subtitle: String,
	buttonText: String,
	onClick: () -> Unit = {}
) {
    CardContainer(modifier) {
		// The caller's modifier goes only to CardContainer, and the item gets a fresh Modifier.
		// The card always passes a non-null title and subtitle, so both always show here.
		ClickToActionItem(Modifier, title, subtitle, buttonText, onClick)
	}
}

@Composable
fun ClickToActionItem(
	modifier: Modifier = Modifier,
	title: String? = null,
	subtitle: String? = null,
	buttonText: String,
	onClick: () -> Unit = {}
) {
    Column(
		modifier = modifier.padding(16.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
        // A null title skips both the heading and its 12dp spacer, so the subtitle or button moves
        // up to the top.
        title?.let {
			Heading5(modifier = Modifier.withPlaceholder().testTag("clickToActionTitleText"), text = it)
			Spacer(Modifier.height(12.dp))
		}
        subtitle?.let {
			BodyMediumEmphasisLeft(modifier = Modifier.withPlaceholder().testTag("clickToActionSubtitleText"), text = it)
			Spacer(Modifier.height(18.dp))
		}
        // The button is drawn whether or not a title or subtitle is present.
        ButtonSolidPrimarySmall(Modifier.testTag("clickToActionButton"), buttonText, onClick = onClick)
	}
}
