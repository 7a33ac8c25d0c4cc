/*
 * Shows a sign-up prompt for an email address: a scrollable page with a logo, explanatory texts,
 * the email itself, a create-account button and a back-to-login link. RegisterScreen wraps the
 * page in AppScaffold, sends the system back action to onBackToLogin and supplies the button
 * action. RegisterContent lays out the page and passes both callbacks unchanged to
 * RegisterFieldsBox, which draws the card. Pressing the button fills a string template with the
 * email and hands it to sendEmail, and every outcome returns to login.
 */
package ym

import app.ui.publicarea.PublicAreaStyle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.backgrounds.PublicAreaBackground
import buttons.ButtonSolidSecondaryLarge
import app.ui.components.AppScaffold
import app.ui.components.Heading2
import app.ui.components.Heading5
import app.ui.components.OverrideBackHandler
import app.ui.components.PublicAreaFieldsCard
import app.ui.components.bodyHighEmphasisLeft
import app.ui.components.link
import app.core.sendEmail
import es.joimobile.mijoimobile.R
import app.ui.publicarea.PublicAreaLogoImage
import app.ui.spacers.VerticalSpacer
import app.text.BottomBarSpec

@Composable
fun RegisterContent(
    userEmail: String,
    onCreateAccountClick: () -> Unit = {},
    onGoToLogin: () -> Unit = {},
) {
    PublicAreaBackground(
        modifier = Modifier.fillMaxSize(),
    )
    // Remembered so the scroll position survives recomposition. The scroll lets the card be
    // reached on short screens.
    val scrollState = rememberScrollState()
    Box(contentAlignment = Alignment.Center) {
        // Padding comes before verticalScroll, so the 52dp top inset stays fixed and does not
        // scroll with the content.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 52.dp)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            PublicAreaLogoImage(horizontalAlignment = Alignment.Start, startPadding = 0.dp, logoSize = 48.dp)
            VerticalSpacer(height = 40.dp)
            RegisterFieldsBox(userEmail, onCreateAccountClick, onGoToLogin)
            // The trailing gap keeps space below the card when the page is scrolled to its end.
            VerticalSpacer(height = 24.dp)

        }
    }
}

/**
 * Only draws the card. It performs no action itself; both callbacks are passed in by the caller.
 */
@Composable
private fun RegisterFieldsBox(
    userEmail: String,
    onCreateAccountClick: () -> Unit ={},
    onGoToLogin: () -> Unit ={}
) {
    PublicAreaFieldsCard {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // The title row uses the shared PublicAreaStyle arrangement, so its alignment
                // follows that style rather than this column's Start alignment.
                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = PublicAreaStyle.titleArrangement,
                    verticalAlignment = Alignment.CenterVertically) {
                    Heading2(text = stringResource(R.string.create_account_new_user_title))
                }
                VerticalSpacer(height = 12.dp)
                bodyHighEmphasisLeft(
                    Modifier.fillMaxWidth(),
                    text = stringResource(R.string.create_account_new_user_text_01, ),
                )
                VerticalSpacer(height = 12.dp)
                // The email is shown exactly as passed in. Its test tag lets UI tests check that
                // the value is displayed.
                Heading5(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("registerEmailText"),
                    text = userEmail,
                )
                VerticalSpacer(height = 12.dp)
                bodyHighEmphasisLeft(
                    Modifier.fillMaxWidth(),
                    text = stringResource(R.string.create_account_new_user_text_02),
                )
                VerticalSpacer(height = 24.dp)
                ButtonSolidSecondaryLarge(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("registerCreateAccountButton"),
                    text = stringResource(R.string.create_account_new_user_button),
                    onClick = onCreateAccountClick
                )
                VerticalSpacer(height = 24.dp)
                // Taps are handled by the clickable modifier, which calls onGoToLogin.
                link(
                    modifier = Modifier
                        .clickable(onClick = onGoToLogin)
                        .testTag("registerGoToLoginLink"),
                    text = stringResource(id = R.string.create_account_new_user_back_link),

                )


        }
    }
}

@Composable
fun RegisterScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    userEmail: String,
    onBackToLogin: () -> Unit = {}
) {
    // The context is read here during composition because the click lambda below runs later,
    // outside composition, where LocalContext cannot be read.
    val context = LocalContext.current

    // The system back action goes to the same login callback as the link.
    OverrideBackHandler(onBack = onBackToLogin)

    AppScaffold(
        scaffoldState = scaffoldState,
    ) {
        // format replaces the template's placeholder with userEmail, so a template ending in "%s"
        // gets the address appended in its place. Both onSuccess and onNoAppFound call
        // onBackToLogin, so the user leaves this screen whether or not an email app was found.
        RegisterContent(
            userEmail = userEmail,
            onCreateAccountClick = {
                val emailBody = context.getString(
                    R.string.create_account_new_user_link
                )
                    .format(
                        userEmail
                    )

                sendEmail(
                    context = context,
                    emailBody = emailBody,
                    onSuccess = onBackToLogin,
                    onNoAppFound = {
                        onBackToLogin()
                    }
                )

            },
            onGoToLogin = onBackToLogin,
        )
    }
}
