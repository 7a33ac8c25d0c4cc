/*
 * Builds the Compose login form and turns login results into navigation, dialogs and error texts.
 * LoginScreen observes the view model's locale and login LiveData, owns the dialog states and
 * hands everything to LoginScreenWithState. LoginScreenWithState keeps the username and password
 * field states and navigates once the result is a success. LoginContent lays out the background,
 * logo, form, language selector and help icon, and reacts to failures by counting authentication
 * errors and opening the SSL or too-many-attempts dialog. The form's button validates both fields
 * before calling onLogin, and getErrorMessage maps the failure type and the attempt count to the
 * string shown under the fields.
 */
package com.miletec.apps.ui.publicarea.login

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.backgrounds.LoginBackground
import buttons.ButtonSolidPrimarySmall
import com.miletec.apps.network.error.RagnarokErrorCode
import com.miletec.apps.ui.exceptions.AppInternalException
import com.miletec.apps.ui.exceptions.HttpAuthenticationException
import com.miletec.apps.ui.exceptions.HttpForbiddenException
import com.miletec.apps.ui.exceptions.NoInternetException
import com.miletec.apps.ui.exceptions.ServerInternalException
import com.miletec.apps.ui.utils.normalizeUsername
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import app.ui.components.AppImage
import app.ui.components.AppScaffold
import app.ui.components.AppText
import app.ui.components.ErrorBox
import app.ui.components.link
import app.ui.components.PublicAreaFieldsCard
import app.ui.components.TitleText
import app.settings.FeatureFlags
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import es.joimobile.mijoimobile.R
import ui.localization.LanguageChangingDialog
import app.core.MoneyAndTimeFormatter.appLocale
import loginhelp.LoginAttemptState
import loginhelp.TooManyLoginAttemptsErrorDialog
import mini.Resource
import app.placeholders.LoadingOverlay
import app.ui.publicarea.PublicAreaLogoImage
import app.ui.publicarea.SslValidationErrorDialog
import app.ui.publicarea.isSslValidationError
import app.settings.LocaleViewData
import app.ui.spacers.VerticalSpacer
import app.ui.publicarea.PublicAreaStyle
import app.validation.PasswordField
import app.validation.PasswordTextField
import app.validation.UsernameField
import app.validation.UsernameTextField

/**
 * Layout of the login screen with every state holder passed in as a parameter; the defaults let it
 * be composed with only localeState and resource. The resource drives both the loading overlay and
 * the failure handling, and attempts is shared with the form so the failure count and the last
 * username live in one object.
 */
@Composable
internal fun LoginContent(
    localeState: LocaleViewData,
    resource: Resource<LoginResult>,
    sslState: MaterialDialogState = rememberMaterialDialogState(false),
    attemptsState: MaterialDialogState = rememberMaterialDialogState(false),
    attempts: LoginAttemptState = remember { LoginAttemptState() },
    usernameField: UsernameField = UsernameField(FeatureFlags.usernameFieldConfig()),
    passwordField: PasswordField = PasswordField(),
    onLogin: (username: String, password: String) -> Unit = { _, _ -> },
    onLanguageClick: () -> Unit = {},
    onRecoverPasswordClick: (login: String) -> Unit = {},
    onLoginHelpClick: (login: String) -> Unit = {}
) {
    // Counts failed authentications and opens the dialog that matches the failure
    LaunchedEffect(resource.isFailure) {
        // The effect is keyed on isFailure, so it runs again only when the resource switches into
        // or out of failure; a failure reached from a loading state bumps the count once.
        // isHttpAuthenticationError is an extension on a nullable Throwable, so a failure without
        // an exception yields false instead of throwing.
        if (resource.isFailure && resource.exceptionOrNull().isHttpAuthenticationError) {
            attempts.attempts += 1
        }
        // The showing checks keep an already open dialog from being shown a second time when the
        // effect runs again.
        if (resource.isFailure && resource.exceptionOrNull()?.isSslValidationError() == true && !sslState.showing) {
            sslState.show()
        }
        // A forbidden response opens the attempts dialog, while LoginErrorBox shows the
        // locked-account text for the same exception.
        if (resource.isFailure && resource.exceptionOrNull() is HttpForbiddenException && !attemptsState.showing) {
            attemptsState.show()
        }
    }

    // Both dialogs are composed outside the loading overlay and stay hidden until the effect above
    // shows their state.
    SslValidationErrorDialog(sslState)
    TooManyLoginAttemptsErrorDialog(attemptsState)

    // While the resource is loading the overlay covers the content; the background is composed
    // first so the rest of the screen is drawn above it.
    LoadingOverlay(isLoading = resource.isLoading) {
        LoginBackground(
            modifier = Modifier.fillMaxSize()
        )
        // Bottom-centre alignment puts the language row and the help row on the bottom edge over
        // each other: the language row starts at the left and the help row is pushed to the right
        // end.
        Box(
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 52.dp, end = 16.dp)
                    .fillMaxSize()
            ) {
                PublicAreaLogoImage(horizontalAlignment = Alignment.Start, startPadding = 0.dp, logoSize = 48.dp)
                Spacer(modifier = Modifier.height(40.dp))
                LoginFieldsBox(
                    resource,
                    usernameField,
                    passwordField,
                    attempts,
                    onLogin,
                    onRecoverPasswordClick
                )
            }
            if (localeState.isLocaleChangeAvailable) {
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Uppercased with the locale returned by appLocale() rather than the device
                    // default.
                    val selectedLocaleName = localeState.selectedLocaleName.uppercase(appLocale())
                    AppText(
                        modifier = Modifier
                            .testTag("languageButton")
                            .clickable { onLanguageClick() },
                        text = selectedLocaleName,
                        color = PublicAreaStyle.contentColor
                    )
                    Icon(
                        imageVector = Icons.Default.ArrowDropDown,
                        contentDescription = null,
                        modifier = Modifier.clickable { onLanguageClick() },
                        tint = PublicAreaStyle.contentColor
                    )
                }
            }
            Row(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The help action receives the username as currently typed, which may be empty.
                AppImage(
                    drawableId = R.drawable.ic_login_help,
                    contentDescription = null,
                    modifier = Modifier
                        .clickable { onLoginHelpClick(usernameField.value) }
                        .testTag("loginHelpButton"),
                    colorFilter = ColorFilter.tint(PublicAreaStyle.contentColor)
                )
            }
        }
    }
}

/**
 * Renders nothing unless the resource failed; the message depends on the exception type, the
 * failed-attempt count and the threshold kept in attempts.errorCode.
 */
@Composable
private fun LoginErrorBox(
    resource: Resource<LoginResult>,
    attempts: LoginAttemptState
) {
    if (resource.isFailure) {
        ErrorBox(
            modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
            message = getErrorMessage(
                resource.exceptionOrNull(),
                attempts.attempts,
                LocalContext.current,
                attempts.errorCode
            )
        )
    }
}

/**
 * Reads the focus manager and the nullable keyboard controller from the composition locals and
 * passes them down, so the field keyboard actions and the login button can move focus and hide the
 * keyboard.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun LoginFieldsBox(
    resource: Resource<LoginResult>,
    usernameField: UsernameField,
    passwordField: PasswordField,
    attempts: LoginAttemptState = remember { LoginAttemptState() },
    onLogin: (username: String, password: String) -> Unit,
    onRecoverPasswordClick: (login: String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    PublicAreaFieldsCard {
        Column(
            modifier = Modifier
                .padding(vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalArrangement = PublicAreaStyle.titleArrangement
            ) {
                TitleText(
                    text = stringResource(id = R.string.login_title)
                )
            }
            VerticalSpacer(height = 16.dp)
            LoginWithUsernameAndPassword(
                resource = resource,
                usernameField = usernameField,
                passwordField = passwordField,
                attempts = attempts,
                focusManager = focusManager,
                keyboardController = keyboardController,
                onLogin = onLogin,
                onRecoverPasswordClick = onRecoverPasswordClick
            )
        }
    }
}

/**
 * Picks the string for a failed login by the exception's runtime type, checked in order. For
 * authentication failures errorCode works as a threshold: with errorCode 3, attempts 2 gives the
 * plain authentication error and attempts 3 or more gives the warning; a null errorCode never
 * gives the warning. A null or unlisted exception falls through to the unexpected-error text.
 */
internal fun getErrorMessage(
    e: Throwable?,
    attempts: Int,
    context: Context,
    errorCode: Int?
): String {
    return when (e) {
        is HttpAuthenticationException -> {
            // Once the attempts reach the given limit, a warning is shown instead of the plain error
            if (errorCode != null && attempts >= errorCode) {
                context.getString(R.string.general_error_authentication_warning)
            } else {
                context.getString(R.string.general_error_authentication)
            }
        }
        is HttpForbiddenException -> {
            context.getString(R.string.general_error_authentication_account_locked)
        }
        is ServerInternalException -> {
            // isPasswordResetRequired is true only when the server's error response carries
            // RagnarokErrorCode.RGKACCOUNTDOESNOTEXIST; any other response, or none, shows the
            // server error text with statusCode filled in.
            if (e.isPasswordResetRequired) {
                context.getString(R.string.general_error_password_needs_reset)
            } else {
                context.getString(R.string.general_error_server_internal, e.statusCode.toString())
            }
        }
        is NoInternetException -> {
            context.getString(R.string.general_error_no_connection)
        }
        is AppInternalException -> {
            context.getString(R.string.general_error_unexpected)
        }
        else -> {
            context.getString(R.string.general_error_unexpected)
        }
    }
}

/**
 * Renders the two fields, the error box, the login button and the forgot-password link in that
 * vertical order. The username field's Next action moves focus down to the password field, and the
 * password field's Done action clears focus and hides the keyboard.
 */
@Composable
private fun LoginWithUsernameAndPassword(
    resource: Resource<LoginResult>,
    usernameField: UsernameField,
    passwordField: PasswordField,
    attempts: LoginAttemptState,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    onLogin: (username: String, password: String) -> Unit,
    onRecoverPasswordClick: (login: String) -> Unit
) {
    UsernameTextField(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth(),
        label = stringResource(id = R.string.login_user_label),
        testTag = "loginUsernameTextField",
        state = usernameField,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = {
            focusManager.moveFocus(FocusDirection.Down)
        })
    )
    VerticalSpacer(height = 16.dp)
    PasswordTextField(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth(),
        label = stringResource(id = R.string.login_password_label),
        testTag = "loginPasswordTextField",
        state = passwordField,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            focusManager.clearFocus()
            keyboardController?.hide()
        })
    )

    VerticalSpacer(height = 16.dp)
    LoginErrorBox(resource, attempts)
    ButtonSolidPrimarySmall(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("loginButton")
            .padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
        text = stringResource(id = R.string.login_button)
    ) {
        // Both fields are validated before the check, so each shows its own error even when the
        // first one is already invalid.
        usernameField.validate()
        passwordField.validate()
        keyboardController?.hide()
        // A success result blocks a second login while navigation to the next screen is pending.
        if (usernameField.isValid && passwordField.isValid && !resource.isSuccess) {
            // A different user starts counting the failed attempts again
            if (usernameField.value != attempts.message) {
                attempts.message = usernameField.value
                attempts.attempts = 0
            }
            // The raw field value is kept in attempts.message for the comparison above, but the
            // username sent to onLogin is passed through normalizeUsername first.
            onLogin(
                normalizeUsername(usernameField.value),
                passwordField.value
            )
        }
    }
    val forgotPasswordText: String = stringResource(id = R.string.login_forgot_password)
    // The link hands over the username as typed, without normalization.
    link(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .clickable { onRecoverPasswordClick(usernameField.value) }
            .testTag("loginResetPasswordText"),
        text = forgotPasswordText
    )
}


/**
 * Stateful entry point: turns the view model's LiveData into Compose state, creates the dialog
 * states and the attempt counter, and wraps navigateNext so that a HOME destination first calls
 * triggerRatingTag.
 */
@Composable
fun LoginScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: LoginViewModel,
    username: String? = null,
    navigateNext: (destination: LoginResult.Destination, username: String, password: String) -> Unit,
    onRecoverPasswordClick: (login: String) -> Unit,
    onLoginHelpClick: (login: String) -> Unit
) {
    val localeState = viewModel.localeLiveData.observeAsState(LocaleViewData.empty())
    // The given value is used until the LiveData emits for the first time.
    val resourceState = viewModel.liveData.observeAsState(Resource.a())

    // The dialog states are created here and passed down, so the language dialog opens from the
    // language row and the other two from LoginContent's failure effect.
    val languageDialogState = rememberMaterialDialogState(false)
    val sslState = rememberMaterialDialogState(false)
    val attemptsState = rememberMaterialDialogState(false)

    val onLogin: (String, String) -> Unit = { email: String, password: String ->
        // The access token is always empty here, so the username and password login is used
        if ("".isBlank()) {
            viewModel.loginWithUsernameAndPassword(email, password)
        } else {
            viewModel.loginWithAccessToken("")
        }
    }

    trackViewModelLifecycle(viewModel)
    // The language dialog receives the view model together with the current locale list and
    // selected index.
    LanguageChangingDialog(
        languageDialogState,
        localeState.value.localeList,
        localeState.value.selectedLocaleIndex,
        viewModel
    )

    // The attempt counter is remembered at this level, so the key-based recomposition inside
    // LoginScreenWithState does not reset it.
    LoginScreenWithState(
        scaffoldState = scaffoldState,
        localeViewData = localeState.value!!,
        username = username,
        attempts = remember { LoginAttemptState() },
        resource = resourceState.value,
        sslState = sslState,
        attemptsState = attemptsState,
        onLogin = onLogin,
        navigateNext = { destination, user, password ->
            if (destination == LoginResult.Destination.HOME) {
                // triggerRatingTag runs only for the HOME destination and before the caller's
                // navigateNext.
                viewModel.triggerRatingTag()
            }
            navigateNext(destination, user, password)
        },
        onLanguageClick = {
            languageDialogState.show()
        },
        onRecoverPasswordClick = onRecoverPasswordClick,
        onLoginHelpClick = onLoginHelpClick
    )
}

/**
 * Holds the field states and performs navigation on success, leaving the layout to LoginContent.
 */
@Composable
fun LoginScreenWithState(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    localeViewData: LocaleViewData,
    username: String? = null,
    attempts: LoginAttemptState = remember { LoginAttemptState() },
    resource: Resource<LoginResult>,
    usernameField: UsernameField = UsernameField(FeatureFlags.usernameFieldConfig()),
    sslState: MaterialDialogState = rememberMaterialDialogState(false),
    attemptsState: MaterialDialogState = rememberMaterialDialogState(false),
    onLogin: (username: String, password: String) -> Unit = { _, _ -> },
    navigateNext: (destination: LoginResult.Destination, username: String, password: String) -> Unit = { _, _, _ -> },
    onLanguageClick: () -> Unit = {},
    onRecoverPasswordClick: (login: String) -> Unit = {},
    onLoginHelpClick: (login: String) -> Unit = {}
) {
    // The remember block runs only on the first composition, so the username is copied into the
    // field once and later changes of the username parameter do not overwrite what the user typed.
    // Because both field states are remembered outside the key below, typed values survive a
    // language change.
    val rememberedUsernameField = remember {
        if (username != null) {
            usernameField.value = username
        }
        usernameField
    }
    val passwordField = remember { PasswordField() }
    // LaunchedEffect(Unit) starts once each time this branch enters composition with a non-null
    // result, so navigateNext is not repeated on every recomposition; it receives the raw field
    // values, not the normalized username.
    if (resource.isSuccess) {
        resource.getOrNull()?.let { result ->
            LaunchedEffect(Unit) {
                navigateNext(
                    result.destination,
                    rememberedUsernameField.value,
                    passwordField.value
                )
            }
        }
    }
    AppScaffold(scaffoldState = scaffoldState) {
        // The texts are read from the resources when composed: a new language composes the form again.
        key(localeViewData.selectedLocaleLanguage) {
            LoginContent(
                localeState = localeViewData,
                resource = resource,
                sslState = sslState,
                attemptsState = attemptsState,
                attempts = attempts,
                usernameField = rememberedUsernameField,
                passwordField = passwordField,
                onLogin = { username, password -> onLogin(username, password) },
                onLanguageClick = onLanguageClick,
                onRecoverPasswordClick = onRecoverPasswordClick,
                onLoginHelpClick = onLoginHelpClick
            )
        }
    }
}

/**
 * Compares the error code from the server's error response when the throwable is a
 * ServerInternalException; any other or null throwable yields false.
 */
private val Throwable?.isPasswordResetRequired: Boolean
    get() = (this as? ServerInternalException)?.errorResponse?.code == RagnarokErrorCode.RGKACCOUNTDOESNOTEXIST

/**
 * Null-safe type check used by the failure effect to count authentication failures.
 */
private val Throwable?.isHttpAuthenticationError: Boolean
    get() = this is HttpAuthenticationException
