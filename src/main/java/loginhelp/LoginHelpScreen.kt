/*
 * Renders a login help page inside the app scaffold: a top bar with a back action, three fixed
 * heading and text sections, and, when showContactLink is true, a link that starts a support
 * email. LoginHelpScreen builds the email, and LoginHelpContent only lays out the items and passes
 * the link tap up through onContactEmailClick.
 */
package loginhelp

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.EmailIntents
import app.ui.components.AppScaffold
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.Heading4
import app.ui.components.SingleTextAppTopBar
import es.joimobile.mijoimobile.R

@Composable
fun LoginHelpScreen(
    deviceInfo: String?,
    showContactLink: Boolean,
    navigateBack: () -> Unit,
    scaffoldState: ScaffoldState = rememberScaffoldState()
) {
    // The Context is read here, during composition, because the click callback runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // The email text is built only on tap: the body resource is formatted with the platform name,
    // a version string and deviceInfo, and navigateBack is passed to EmailIntents.sendEmail as its
    // trailing lambda.
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = navigateBack,
                title = stringResource(R.string.login_help_title)
            )
        },
        content = {
            LoginHelpContent(
                showContactLink = showContactLink,
                onContactEmailClick = {
                    val to = context.getString(R.string.login_help_email_to)
                    val subject = context.getString(R.string.login_help_email_subject)
                    val body = context.getString(
                        R.string.login_help_email_body,
                        "Android",
                        "v23.38.3",
                        deviceInfo
                    )

                    EmailIntents.sendEmail(
                        context,
                        to,
                        subject,
                        body
                    ) { navigateBack() }
                }
            )
        }
    )
}

/**
 * Takes no Context and starts nothing itself, so any callback can be supplied.
 */
@Composable
fun LoginHelpContent(
    showContactLink: Boolean,
    onContactEmailClick: () -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(
                MaterialTheme.colors.background
            )
    ) {
        HelpInfoItem(
            heading = stringResource(R.string.login_help_heading_01),
            text = stringResource(R.string.login_help_text_01)
        )
        HelpInfoItem(
            heading = stringResource(R.string.login_help_heading_02),
            text = stringResource(R.string.login_help_text_02)
        )
        HelpInfoItem(
            heading = stringResource(R.string.login_help_heading_03),
            text = stringResource(R.string.login_help_text_03)
        )
        // When this is false, only the three sections are shown and onContactEmailClick is never
        // called.
        if (showContactLink) {
            // clickable comes before padding, so the whole padded area (16dp on each side, 12dp
            // above and below) takes taps, and the test tag lets UI tests find the link.
            app.ui.components.link(
                text = stringResource(R.string.login_help_link),
                modifier = Modifier
                    .clickable(
                        onClick = { onContactEmailClick() }
                    )
                    .testTag("loginHelpContactLink")
                    .padding(
                        horizontal = 16.dp,
                        vertical = 12.dp
                    )
            )
        }
    }
}

@Composable
private fun HelpInfoItem(
    heading: String,
    text: String
) {
    // Each section has 26dp above it and nothing below, so that top padding alone separates one
    // item from the next.
    Column(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 26.dp,
            end = 16.dp
        )
    ) {
        // The heading is uppercased when drawn, so the string resources need not be uppercase.
        Heading4(
            text = heading.uppercase()
        )
        BodyMediumEmphasisLeft(
            text = text,
            modifier = Modifier.padding(
                top = 4.dp
            )
        )
    }
}
