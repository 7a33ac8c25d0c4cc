/*
 * Lets a user ask for a password reset by login and sends them on once the request settles. The
 * screen owns the username field's state and watches the view model's resource. A keyed effect
 * turns a success or an unknown-login failure into navigation. The private card draws the field,
 * shows other errors and submits. It only submits while no request is loading or has succeeded.
 * The error text comes from the failure's exception type.
 */
package com.miletec.apps.ui.publicarea.forgotpassword

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.settings.FeatureFlags
import app.ui.backgrounds.PublicAreaBackground
import app.ui.components.AppScaffold
import app.ui.components.ErrorBox
import app.ui.components.Heading2
import app.ui.components.PublicAreaFieldsCard
import app.ui.components.bodyHighEmphasisLeft
import app.ui.components.link
import app.ui.spacers.VerticalSpacer
import app.validation.UsernameField
import app.validation.UsernameTextField
import buttons.ButtonSolidSecondaryLarge
import com.miletec.apps.ui.exceptions.NoInternetException
import com.miletec.apps.ui.exceptions.ServerInternalException
import com.miletec.apps.ui.utils.normalizeUsername
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * The forgot-password form: the user's login (prefilled with [userLogin]) is sent to reset the
 * password. A sent request leads to [onRequestResetSuccess]; a login the operator doesn't know
 * leads to [onNavigateToRegister]; the back link returns to login with what was typed.
 */
@Composable
fun forgotPasswordScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    forgotPasswordViewModel: ForgotPasswordViewModel,
    userLogin: String?,
    onRequestResetSuccess: (userLogin: String) -> Unit,
    onNavigateBackToLogin: (userLogin: String?) -> Unit,
    onNavigateToRegister: (userEmail: String) -> Unit,
) {
    // Each value the view model posts recomposes the screen and, because the effect below is keyed
    // on it, restarts that effect; until then the starting value passed here is used.
    val resource by forgotPasswordViewModel.liveData.observeAsState(Resource.a())
    trackViewModelLifecycle(forgotPasswordViewModel)

    // Remembered, so typed text survives recomposition; the prefill from userLogin is applied only
    // on first composition, and a later change of userLogin does not reach the field.
    val usernameField = remember {
        UsernameField(FeatureFlags.usernameFieldConfig()).apply {
            if (userLogin != null) value = userLogin
        }
    }

    // Each terminal result leads on once: success to the confirmation, an unknown login to
    // registration.
    LaunchedEffect(resource) {
        // The effect reruns only when the resource changes, so a resource equal to the last one
        // does not navigate a second time.
        if (resource.isSuccess) {
            onRequestResetSuccess(resource.get().userLogin)
        } else if (resource.isFailure && resource.exceptionOrNull() is ForgotPasswordUserLoginException) {
            // Passes the field's text as typed, not the normalized login that was submitted.
            onNavigateToRegister(usernameField.value)
        }
    }

    AppScaffold(scaffoldState = scaffoldState) {
        Box(contentAlignment = Alignment.TopCenter) {
            PublicAreaBackground(modifier = Modifier.fillMaxSize())
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 52.dp, end = 16.dp)
                    .fillMaxSize()
            ) {
                Spacer(modifier = Modifier.height(40.dp))
                ForgotPasswordFieldsBox(
                    resource = resource,
                    usernameField = usernameField,
                    onSubmit = { login -> forgotPasswordViewModel.resetPassword(login) },
                    onBackToLogin = { onNavigateBackToLogin(usernameField.value.ifBlank { userLogin }) },
                )
            }
        }
    }
}

/**
 * Stateless apart from the keyboard controller: it reads the resource and field it is given and
 * reports submission and the back tap through callbacks.
 */
@Composable
private fun ForgotPasswordFieldsBox(
    resource: Resource<ForgotPasswordFormViewData>,
    usernameField: UsernameField,
    onSubmit: (userLogin: String) -> Unit,
    onBackToLogin: () -> Unit,
) {
    // May be null when no software keyboard controller is available, hence the safe calls below.
    val keyboard = LocalSoftwareKeyboardController.current
    PublicAreaFieldsCard {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Heading2(text = stringResource(R.string.login_forgot_password))
            VerticalSpacer(height = 16.dp)
            bodyHighEmphasisLeft(text = stringResource(R.string.reset_password_text))
            VerticalSpacer(height = 16.dp)
            UsernameTextField(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.login_user_label),
                testTag = "forgotPasswordUsernameTextField",
                state = usernameField,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { keyboard?.hide() }),
            )
            VerticalSpacer(height = 24.dp)
            // An unknown login moves on to registration, so it shows no error here.
            val error = resource.exceptionOrNull()
            // A failure without an exception still shows a box, with the unexpected-error text
            // from the mapping below.
            if (resource.isFailure && error !is ForgotPasswordUserLoginException) {
                ErrorBox(message = forgotPasswordErrorMessage(error))
                VerticalSpacer(height = 16.dp)
            }
            // Validation runs first so the field can show its own error. The loading and success
            // checks keep repeated taps from sending a second request, and normalizeUsername is
            // applied before sending.
            ButtonSolidSecondaryLarge(
                text = stringResource(R.string.reset_password_button),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("forgotPasswordButton"),
                onClick = {
                    usernameField.validate()
                    keyboard?.hide()
                    if (usernameField.isValid && !resource.isLoading && !resource.isSuccess) {
                        onSubmit(normalizeUsername(usernameField.value))
                    }
                },
            )
            VerticalSpacer(height = 16.dp)
            link(
                text = stringResource(R.string.reset_password_back_link),
                modifier = Modifier
                    .clickable { onBackToLogin() }
                    .testTag("goToLoginButton"),
            )
        }
    }
}

/**
 * Composable only because it reads LocalContext. A server error embeds its status code, so a
 * status code of 500 is formatted in as "500"; any other exception, or null, gives the generic
 * unexpected text.
 */
@Composable
private fun forgotPasswordErrorMessage(error: Throwable?): String {
    val context = LocalContext.current
    return when (error) {
        is NoInternetException -> context.getString(R.string.general_error_no_connection)
        is ServerInternalException -> context.getString(R.string.general_error_server_internal, error.statusCode.toString())
        else -> context.getString(R.string.general_error_unexpected)
    }
}
