/*
 * Shows the screen reached after a Netflix activation succeeds, inside a scaffold whose top bar
 * carries the activation title. SuccessScreen wraps successContent and gives it the only click
 * action: open the activation URL, then run the same callback as the top bar's back button, so the
 * user leaves this screen once the link is launched. successContent only lays out a check icon
 * with a heading, two markdown paragraphs and one full-width button, and passes the click through.
 * Each of these elements carries the placeholder modifier.
 */
package app.netflix.activation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttons.ButtonSolidSecondaryMedium
import app.ui.components.AppIcon
import app.ui.components.AppScaffold
import app.ui.components.Heading3
import app.ui.components.AppMarkdownText
import app.ui.components.SingleTextAppTopBar
import es.joimobile.mijoimobile.R
import intents.openUrl
import app.placeholders.placeholder
import app.ui.spacers.HorizontalSpacer
import app.ui.spacers.VerticalSpacer
import app.text.AppColors
import app.text.TextStyles

@Composable
fun SuccessScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    activationUrl: String,
    onTopBarBackPressed: () -> Unit,
) {
    // The context is read here, during composition, because the click lambda below runs later
    // outside composition, where LocalContext cannot be read.
    val context = LocalContext.current
    AppScaffold(
        topBar = {
            SingleTextAppTopBar(
                title = stringResource(R.string.netflix_activation_title),
                onNavigationClick = onTopBarBackPressed,
            )
        },
        scaffoldState = scaffoldState
    ) {
        // The URL is opened before the back callback runs, so the link is launched even though the
        // screen is then left.
        successContent(
            onClick = {
                openUrl(context, activationUrl)
                onTopBarBackPressed()
            },
        )
    }
}

/**
 * With the default no-op handler the button still shows but does nothing when tapped.
 */
@Composable
fun successContent(onClick: () -> Unit = {}) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            Modifier
                .padding(vertical = 16.dp)
                .placeholder(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The content description is null, so accessibility services skip the icon and read
            // only the heading beside it.
            AppIcon(
                R.drawable.ic_check_outline,
                null,
                modifier = Modifier.size(24.dp),
                tint = AppColors.palette.success
            )
            HorizontalSpacer(width = 12.dp)
            Heading3(text = stringResource(R.string.netflix_activation_success_text_01))
        }
        VerticalSpacer(height = 16.dp)
        AppMarkdownText(
            stringResource(R.string.netflix_activation_success_text_02),
            style = TextStyles.body,
            modifier = Modifier.placeholder(),
        )
        VerticalSpacer(height = 16.dp)
        AppMarkdownText(
            stringResource(R.string.netflix_activation_success_text_03),
            style = TextStyles.body,
            modifier = Modifier.placeholder(),
        )
        VerticalSpacer(height = 16.dp)
        // Modifiers apply from outer to inner, so the placeholder covers the full width including
        // the 16dp vertical padding added after it.
        ButtonSolidSecondaryMedium(
            modifier = Modifier
                .placeholder()
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            text = stringResource(R.string.netflix_activation_success_button),
            onClick = onClick,
        )
    }
}
