/*
 * Shows the confirmation screen that appears after an account recovery request succeeds, with a
 * single button that opens the recovery link. NetflixRecoverySuccessContent is a stateless layout:
 * a check icon with a heading, two markdown paragraphs, and a full-width button whose click it
 * hands back to the caller. NetflixRecoverySuccessScreen wraps that content in AppScaffold with a
 * titled top bar. It wires the button to open recoveryUrl first and then run the same callback the
 * top bar's back arrow uses, so the screen is left once the link has been launched.
 */
package app.netflix.activation

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.openUrl
import app.text.AppColors
import app.text.TextStyles
import app.ui.components.AppIcon
import app.ui.components.AppScaffold
import app.ui.components.Heading3
import app.ui.components.AppMarkdownText
import app.ui.components.SingleTextAppTopBar
import app.ui.spacers.HorizontalSpacer
import app.ui.spacers.VerticalSpacer
import app.placeholders.withPlaceholder
import buttons.ButtonSolidSecondaryMedium
import es.joimobile.mijoimobile.R

/**
 * The onClick default is an empty lambda, so this layout can be called without a handler, and the
 * button then does nothing.
 */
@Composable
fun NetflixRecoverySuccessContent(
    onClick: () -> Unit = {}
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = 16.dp)
    ) {

        // The icon (24dp), a 12dp gap and the heading sit on one line, and this row's 16dp
        // vertical padding adds to the column's own 16dp padding.
        Row(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .withPlaceholder()
        ) {
            // A null contentDescription makes accessibility services skip the icon, leaving the
            // heading text to carry the meaning.
            AppIcon(
                drawableResId = R.drawable.ic_check_outline,
                contentDescription = null,
                modifier = Modifier.size(size = 24.dp),
                tint = AppColors.palette.backgroundBrand
            )
            HorizontalSpacer(width = 12.dp)
            Heading3(text = stringResource(R.string.netflix_reset_account_success_text_01))
        }

        VerticalSpacer(height = 16.dp)

        AppMarkdownText(
            modifier = Modifier.withPlaceholder(),
            text = stringResource(R.string.netflix_reset_account_success_text_02),
            style = TextStyles.body
        )

        VerticalSpacer(height = 16.dp)

        AppMarkdownText(
            modifier = Modifier.withPlaceholder(),
            text = stringResource(R.string.netflix_reset_account_success_text_03),
            style = TextStyles.body
        )

        VerticalSpacer(height = 16.dp)

        // withPlaceholder comes first, so it covers the padded area, and padding after
        // fillMaxWidth keeps the button full width while adding 16dp inside its bounds above and
        // below.
        ButtonSolidSecondaryMedium(
            modifier = Modifier
                .withPlaceholder()
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            text = stringResource(R.string.netflix_reset_account_success_button),
            onClick = onClick
        )

    }

}

@Composable
fun NetflixRecoverySuccessScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    recoveryUrl: String,
    onTopBarBackPressed: () -> Unit
) {
    // The context is read here during composition because the click lambda runs outside
    // composition, where LocalContext.current cannot be read.
    val context = LocalContext.current
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onTopBarBackPressed,
                title = stringResource(R.string.netflix_activation_title)
            )
        },
        content = {
            NetflixRecoverySuccessContent(
                onClick = {
                    context.openUrl(recoveryUrl)
                    onTopBarBackPressed()
                }
            )
        }
    )
}
