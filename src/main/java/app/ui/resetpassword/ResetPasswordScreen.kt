/*
 * Builds the Compose reset-password screen, from a view-model entry point down to the card that
 * holds the password fields. The view-model overload observes the view model's LiveData as a
 * Resource, calls setup once, and passes that state and a submit lambda to the stateless overload.
 * The stateless overload calls onSuccess once the resource succeeds and wraps the content in the
 * app scaffold. The content turns failures into reactions: SSL validation errors open a dialog,
 * authentication errors call back up so the entry point can show a response dialog leading to
 * login, and other errors appear inline above the submit button. The fields card keeps two
 * password field states and validates them before calling onSubmit.
 */
package app.ui.resetpassword

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.backgrounds.PublicAreaBackground
import buttons.ButtonSolidSecondaryLarge
import app.ui.components.AppScaffold
import app.ui.components.ErrorBox
import app.ui.components.Heading2
import app.ui.components.PublicAreaFieldsCard
import app.ui.components.bodyHighEmphasisLeft
import app.ui.components.link
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import com.vanpra.composematerialdialogs.message
import com.vanpra.composematerialdialogs.title
import app.placeholders.LoadingOverlay
import app.ui.publicarea.PublicAreaLogoImage
import app.ui.publicarea.SslValidationErrorDialog
import app.ui.publicarea.isSslValidationError
import app.ui.spacers.VerticalSpacer
import app.ui.publicarea.PublicAreaStyle
import app.text.TextStyles
import app.validation.PasswordField
import app.validation.PasswordTextField
import com.miletec.apps.ui.exceptions.HttpAuthenticationException
import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordResult
import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordViewModel
import com.miletec.apps.ui.utils.toErrorMessage
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * Stateless content that draws the background, logo and fields card and reacts to failures of
 * resource. Callers own dialogState, which lets the effect below open the SSL dialog.
 */
@Composable
fun ResetPasswordContent(
    resource: Resource<ResetPasswordResult>,
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    onSubmit: (password: String, repeatedPassword: String, userLogin: String?) -> Unit = { _, _, _ -> },
    isToken: Boolean = false,
    userLogin: String? = null,
    onBackToLogin: () -> Unit = {},
    onAuthenticationError: () -> Unit = {},
) {
    val scrollState = rememberScrollState()
    // The effect runs on first composition and again whenever resource.isFailure changes value, so
    // a failure that stays a failure across recompositions is handled once. The two checks are
    // independent, so an error matching both would show the SSL dialog and also call
    // onAuthenticationError.
    LaunchedEffect(resource.isFailure) {
        val error = resource.exceptionOrNull()
        if (error != null && error.isSslValidationError()) {
            dialogState.show()
        }
        if (error is HttpAuthenticationException) {
            onAuthenticationError()
        }
    }
    // Always composed, but stays hidden until the effect above calls dialogState.show().
    SslValidationErrorDialog(dialogState)
    LoadingOverlay(resource.isLoading) {
        PublicAreaBackground(modifier = Modifier.fillMaxSize())
        Box(
            contentAlignment = Alignment.Center,
        ) {
            // Vertical scrolling keeps the whole card reachable when the screen is short or the
            // keyboard takes space.
            Column(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 52.dp,
                        end = 16.dp,
                    )
                    .fillMaxSize()
                    .verticalScroll(scrollState),
            ) {
                PublicAreaLogoImage(horizontalAlignment = Alignment.Start, startPadding = 0.dp, logoSize = 48.dp)
                Spacer(modifier = Modifier.height(40.dp))
                ResetPasswordFieldsBox(
                    resource = resource,
                    onSubmit = onSubmit,
                    isToken = isToken,
                    userLogin = userLogin,
                    onBackToLogin = onBackToLogin,
                )
                VerticalSpacer(height = 24.dp)
            }
        }
    }
}

/**
 * Remembers both password field states, so typed values and validation results survive
 * recomposition but start over if the card leaves composition. The explanatory text and the
 * back-to-login link both depend on isToken.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ResetPasswordFieldsBox(
    resource: Resource<ResetPasswordResult>,
    onSubmit: (password: String, repeatedPassword: String, userLogin: String?) -> Unit,
    isToken: Boolean,
    userLogin: String? = null,
    onBackToLogin: () -> Unit = {},
) {
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current

    val passwordField = remember {
        PasswordField()
    }
    val repeatedPasswordField = remember {
        PasswordField()
    }

    PublicAreaFieldsCard {
        Column(
            modifier = Modifier
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = PublicAreaStyle.titleArrangement,
            ) {
                Heading2(text = stringResource(R.string.reset_password_title))
            }
            VerticalSpacer(height = 16.dp)
            // Uses the token wording when the screen was opened with a token, and the plain
            // wording otherwise.
            bodyHighEmphasisLeft(
                text = stringResource(
                    if (isToken) {
                        R.string.reset_password_token_text
                    } else {
                        R.string.reset_password_text
                    }
                )
            )
            VerticalSpacer(height = 16.dp)
            // The positional false fills the parameter that follows state in PasswordTextField's
            // signature. The Next action moves focus down to the repeat field.
            PasswordTextField(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(id = R.string.reset_password_new_password_label),
                testTag = "resetPasswordPasswordTextField",
                state = passwordField,
                false,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) },
                ),
            )
            VerticalSpacer(height = 16.dp)
            // Done only clears focus and hides the keyboard; it does not submit, so the button
            // below is the only way to send the form.
            PasswordTextField(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(id = R.string.reset_password_repeat_new_password_label),
                testTag = "resetPasswordNewPasswordTextField",
                state = repeatedPasswordField,
                false,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        keyboard?.hide()
                    },
                ),
            )
            VerticalSpacer(height = 24.dp)
            // The inline error appears only when the failure carries a non-null exception. Its
            // text comes from toErrorMessage, using the current context.
            if (resource.isFailure) {
                val error = resource.exceptionOrNull()
                if (error != null) {
                    // Authentication errors are handled by the response dialog instead.
                    if (error !is HttpAuthenticationException) {
                        ErrorBox(
                            message = toErrorMessage(
                                resource.exceptionOrNull(),
                                LocalContext.current
                            )
                        )
                        VerticalSpacer(height = 16.dp)
                    }
                }
            }
            // Both fields validate before the check, so each field shows its own result even when
            // the other one fails. The keyboard is hidden whether or not the form is sent.
            ButtonSolidSecondaryLarge(
                text = stringResource(id = R.string.reset_password_button),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("resetPasswordButton"),
                onClick = {
                    passwordField.validate()
                    repeatedPasswordField.validate()

                    keyboard?.hide()

                    if (passwordField.isValid && repeatedPasswordField.isValid) {
                        // Once resource has succeeded, further taps send nothing. For example, a
                        // second tap after a successful change does not call onSubmit again.
                        if (!resource.isSuccess) {
                            onSubmit(
                                passwordField.value,
                                repeatedPasswordField.value,
                                userLogin
                            )
                        }
                    }
                },
            )
            VerticalSpacer(height = 16.dp)
            // The back link is shown only in the token flow. Without a token, this card offers no
            // way back to login.
            if (isToken) {
                link(
                    text = stringResource(id = R.string.reset_password_back_link),
                    modifier = Modifier
                        .clickable {
                            onBackToLogin()
                        }
                        .testTag("goToLoginButton"),
                )
            }
        }
    }
}

/**
 * A one-button dialog with a fixed title and message from resources. Accepting runs onAccept,
 * which the view-model entry point sets to navigateLogin.
 */
@Composable
private fun ResetPasswordResponseDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    onAccept: () -> Unit = {},
) {
    MaterialDialog(
        dialogState = dialogState,
        buttons = {
            positiveButton(
                res = R.string.general_accept,
                onClick = onAccept,
            )
        }
    ) {
        title(res = R.string.reset_password_modal_title)
        message(res = R.string.reset_password_modal_message)
    }
}

/**
 * Takes state and callbacks only; every parameter except resource has a default. It places the
 * content inside the app scaffold and reports success upward.
 */
@Composable
fun ResetPasswordScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<ResetPasswordResult>,
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    onSubmit: (
        password: String,
        repeatedPassword: String,
        userLogin: String?,
    ) -> Unit = { _, _, _ -> },
    onSuccess: () -> Unit = {},
    isToken: Boolean = false,
    userLogin: String? = null,
    onBackToLogin: () -> Unit = {},
    onAuthenticationError: () -> Unit = {},
) {
    // LaunchedEffect(Unit) has a constant key, so onSuccess runs once when the success branch
    // enters composition. It is not repeated on each recomposition while resource stays
    // successful.
    if (resource.isSuccess) LaunchedEffect(Unit) { onSuccess() }
    AppScaffold(
        scaffoldState = scaffoldState,
    ) {
        ResetPasswordContent(
            resource = resource,
            dialogState = dialogState,
            onSubmit = onSubmit,
            isToken = isToken,
            userLogin = userLogin,
            onBackToLogin = onBackToLogin,
            onAuthenticationError = onAuthenticationError,
        )
    }
}

/**
 * Binds the screen to ResetPasswordViewModel and maps its outcomes onto the navigation callbacks
 * navigateHome and navigateLogin.
 */
@Composable
fun ResetPasswordScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: ResetPasswordViewModel,
    userLogin: String,
    email: String?,
    token: String?,
    navigateHome: () -> Unit,
    navigateLogin: () -> Unit,
) {

    // observeAsState supplies Resource.a() until the LiveData emits its first value.
    val resource by viewModel.liveData.observeAsState(Resource.a())

    // The lambda receives the field values in the order password, repeated password, login. It
    // forwards them to changePassword together with the outer userLogin and token. The login it
    // receives is the email passed below as userLogin.
    val onSubmit: (String, String, String?) -> Unit = { password, newPassword, login ->
        viewModel.changePassword(userLogin, token, login, password, newPassword)
    }
    // Two separate dialog states are kept: this one is for the response dialog shown on
    // authentication errors, the next one for the SSL dialog inside the content.
    val responseDialogState = rememberMaterialDialogState()
    val dialogState = rememberMaterialDialogState()
    // setup runs once each time this screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.setup()
    }
    // This overlay covers both the response dialog and the screen. The content also wraps itself
    // in an overlay keyed on the same isLoading flag.
    LoadingOverlay(resource.isLoading) {
        ResetPasswordResponseDialog(
            dialogState = responseDialogState,
            onAccept = navigateLogin,
        )
        ResetPasswordScreen(
            scaffoldState = scaffoldState,
            resource = resource,
            dialogState = dialogState,
            onSubmit = onSubmit,
            onSuccess = navigateHome,
            isToken = token != null,
            userLogin = email,
            onBackToLogin = navigateLogin,
            onAuthenticationError = { responseDialogState.show() },
        )
    }
}
