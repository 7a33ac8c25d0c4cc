/*
 * Confirms that a password reset request went through. It draws a background with the logo, then a
 * card that repeats the user's login and offers a way back to sign-in. ForgotPasswordSuccessScreen
 * builds the background and header and passes userLogin and navigateToLogin unchanged to the
 * private card composable. The card runs isEmail on the login to choose between e-mail and SMS
 * wording, and its button returns the same login through navigateToLogin. No state is held; every
 * recomposition derives the content from the two parameters alone.
 */
package forgotpassword

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.backgrounds.PublicAreaBackground
import app.ui.publicarea.PublicAreaLogoImage
import buttons.PrimaryButton
import com.miletec.apps.ui.utils.isEmail
import app.ui.components.AppIcon
import app.ui.components.BodyText
import app.ui.components.ContentCard
import app.ui.components.HighlightedText
import app.ui.components.TitleText
import es.joimobile.mijoimobile.R
import app.ui.spacers.HorizontalSpacer
import app.ui.spacers.VerticalSpacer
import app.text.AppTheme

@Composable
fun ForgotPasswordSuccessScreen(
    userLogin: String,
    navigateToLogin: (String) -> Unit
) {
    // Box draws its children in order, so the background composed first sits behind the Column.
    Box(contentAlignment = Alignment.TopCenter) {
        PublicAreaBackground(Modifier.fillMaxSize())
        Column(
            Modifier
                .padding(start = 16.dp, top = 52.dp, end = 16.dp)
                .fillMaxSize()
        ) {
            // Start padding is zero because the enclosing Column already adds 16dp on each side.
            PublicAreaLogoImage(horizontalAlignment = Alignment.Start, startPadding = 0.dp, logoSize = 48.dp)
            Spacer(Modifier.height(40.dp))
            // Both parameters reach the card untouched; only the card reads them.
            ForgotPasswordSuccessFieldsBox(userLogin, navigateToLogin)
        }
    }
}

@Composable
private fun ForgotPasswordSuccessFieldsBox(
    userLogin: String,
    navigateToLogin: (String) -> Unit
) {
    ContentCard {
        Column(
            Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppIcon(
                    R.drawable.ic_check_outline,
                    null,
                    Modifier.size(36.dp),
                    tint = AppTheme.colors.success
                )
                HorizontalSpacer(width = 12.dp)
                TitleText(text = stringResource(R.string.forgot_password_success_title))
            }
            // The wording depends on whether the code was sent by e-mail or by SMS
            BodyText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(
                    if (isEmail(userLogin)) R.string.forgot_password_success_text_email_01
                    else R.string.forgot_password_success_text_sms_01
                )
            )
            VerticalSpacer(height = 16.dp)
            // A full-width wrapper keeps the highlighted login start-aligned, while the outer
            // Column centres its other children horizontally.
            Column(Modifier.fillMaxWidth()) {
                HighlightedText(text = userLogin)
            }
            VerticalSpacer(height = 16.dp)
            // The same isEmail check as the first paragraph keeps both paragraphs on one channel,
            // so any login that fails the check gets both SMS texts.
            BodyText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(
                    if (isEmail(userLogin)) R.string.forgot_password_success_text_email_02
                    else R.string.forgot_password_success_text_sms_02
                )
            )
            VerticalSpacer(height = 24.dp)
            // The test tag lets UI tests find this button. The click hands navigateToLogin the
            // exact login shown above.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("goToLoginButton"),
                text = stringResource(R.string.forgot_password_success_button),
                onClick = { navigateToLogin(userLogin) }
            )
            // Together with the card's 24dp padding, this leaves 40dp below the button.
            VerticalSpacer(height = 16.dp)
        }
    }
}
