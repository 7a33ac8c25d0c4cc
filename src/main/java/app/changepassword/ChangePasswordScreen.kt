/*
 * Shows a change-password form driven by the view model's live data. ChangePasswordScreen observes
 * that data and passes each new Resource down through ChangePasswordScaffold to
 * ChangePasswordContent. The content keeps the three typed passwords, runs validation when the
 * button is pressed, and calls the view model's changePassword only if all three fields pass. The
 * result comes back as a new Resource. A success shows a snackbar, and a failure may show an error
 * box under the fields.
 */
package app.changepassword

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.miletec.apps.network.error.RagnarokErrorCode
import com.miletec.apps.ui.exceptions.HttpAuthenticationException
import com.miletec.apps.ui.ralsarex.changepassword.ChangePasswordOutcome
import com.miletec.apps.ui.ralsarex.changepassword.ChangePasswordViewModel
import com.miletec.apps.ui.utils.toErrorMessage
import app.error.ExceptionHandler
import app.placeholders.withLocalLoadingState
import buttons.ButtonSolidPrimarySmall
import app.ui.components.AppScaffold
import app.ui.components.ErrorBox
import app.ui.components.SingleTextAppTopBar
import androidx.compose.material.Text
import app.ui.spacers.VerticalSpacer
import app.validation.PasswordTextField
import app.validation.TextFieldState
import mini.Resource
import es.joimobile.mijoimobile.R

@Composable
fun ChangePasswordScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: ChangePasswordViewModel,
    errorHandler: ExceptionHandler,
    onBack: () -> Unit = {},
) {
    // The observed value drives every recomposition below. Each change in the view model's state
    // redraws the scaffold and the form.
    val resource by viewModel.liveData.observeAsState(Resource.a())
    // Adapts the view model and error handler into plain callbacks, so the scaffold and content
    // depend only on lambdas and the Resource.
    ChangePasswordScaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        resource = resource,
        onBack = onBack,
        onChangePassword = { old, new, repeat -> viewModel.changePassword(old, new, repeat) },
        isErrorHandled = { exception -> errorHandler.handle(exception) }
    )
}

@Composable
private fun ChangePasswordScaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<ChangePasswordOutcome>,
    onBack: () -> Unit = {},
    onChangePassword: (oldPassword: String, newPassword: String, newPasswordRepeat: String) -> Unit = { _, _, _ -> },
    isErrorHandled: (Throwable) -> Boolean = { false },
) {
    val context = LocalContext.current
    // The effect is keyed on the success flag, so it restarts only when that flag changes. A
    // success that stays in place across recompositions shows one snackbar, not one per redraw. A
    // later failure-then-success sequence shows it again.
    LaunchedEffect(resource.isSuccess) {
        if (resource.isSuccess) {
            // showSnackbar suspends until the snackbar is dismissed, which is why it runs inside
            // LaunchedEffect rather than directly in composition.
            scaffoldState.snackbarHostState.showSnackbar(
                context.getString(R.string.change_password_success)
            )
        }
    }
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onBack,
                title = stringResource(R.string.change_password_title)
            )
        },
    ) {
        ChangePasswordContent(
            modifier = modifier,
            resource = resource,
            onChangePassword = onChangePassword,
            isErrorHandled = isErrorHandled
        )
    }
}

/**
 * Recognises the server's wrong-old-password reply. The result is true only for an
 * HttpAuthenticationException whose errorResponse is non-null and carries RGKWRONGOLDSPASSWORD as
 * its code.
 */
private fun isWrongOldPassword(e: Throwable): Boolean {
    if (e is HttpAuthenticationException) {
        // Because run is inline, the return inside it exits isWrongOldPassword itself. A null
        // errorResponse skips the block and falls through to false.
        e.errorResponse?.run {
            return code == RagnarokErrorCode.RGKWRONGOLDSPASSWORD
        }
    }
    return false
}

@Composable
fun ChangePasswordContent(
    modifier: Modifier = Modifier,
    resource: Resource<ChangePasswordOutcome>,
    onChangePassword: (oldPassword: String, newPassword: String, newPasswordRepeat: String) -> Unit = { _, _, _ -> },
    isErrorHandled: (Throwable) -> Boolean = { false },
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // remember keeps the typed values across recompositions, so the fields are not cleared when
    // the resource changes to loading, success or failure.
    val oldPasswordState = remember { TextFieldState() }
    val newPasswordState = remember { TextFieldState() }
    val newPasswordRepeatState = remember { TextFieldState() }
    withLocalLoadingState(resource, false) {
        Column(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            Text(
                text = stringResource(R.string.change_password_subtitle),
            )
            VerticalSpacer(height = 24.dp)
            // Pressing Next moves focus down to the following password field. The last field uses
            // Done instead.
            PasswordTextField(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.change_password_current_password),
                testTag = "changePasswordOldPasswordTextField",
                state = oldPasswordState,
                showLeadingIcon = false,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }
                ),
            )
            VerticalSpacer(height = 16.dp)
            PasswordTextField(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.change_password_new_password),
                testTag = "changePasswordNewPasswordTextField",
                state = newPasswordState,
                showLeadingIcon = false,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }
                ),
            )
            VerticalSpacer(height = 16.dp)
            // Done ends input on the final field: it clears focus and hides the keyboard. The
            // controller can be null, so hiding is skipped when none is available.
            PasswordTextField(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.change_password_repeat_new_password),
                testTag = "changePasswordNewPasswordRepeatTextField",
                state = newPasswordRepeatState,
                showLeadingIcon = false,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        keyboardController?.hide()
                    }
                ),
            )
            // The error box appears only for a failed resource that carries an exception.
            if (resource.isFailure) {
                // The box is shown for a wrong old password even if the handler could take that
                // error. The || short-circuits, so isErrorHandled is not called in that case. For
                // any other error, the box appears only when the handler returns false.
                resource.exceptionOrNull()?.also { e ->
                    if (isWrongOldPassword(e) || !isErrorHandled(e)) {
                        VerticalSpacer(height = 16.dp)
                        isWrongOldPassword(e)
                        // A wrong old password gets a fixed screen-specific message. Any other
                        // exception is turned into text by toErrorMessage.
                        val message = if (isWrongOldPassword(e)) {
                            LocalContext.current.getString(R.string.change_password_error)
                        } else {
                            toErrorMessage(resource.exceptionOrNull(), LocalContext.current)
                        }
                        ErrorBox(
                            message = message!!
                        )
                    }
                }
            }
            VerticalSpacer(height = 32.dp)
            // The click lambda is remembered with the states, keyboard controller and callback as
            // keys. It is rebuilt only when one of these changes, so it never calls a stale
            // onChangePassword.
            ButtonSolidPrimarySmall(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("changePasswordButton"),
                text = stringResource(R.string.change_password_button),
                onClick = remember(
                    oldPasswordState,
                    newPasswordState,
                    newPasswordRepeatState,
                    keyboardController,
                    onChangePassword
                ) {
                    {
                        // All three validate calls run as separate statements before the combined
                        // check, so each field is validated even when an earlier one fails.
                        oldPasswordState.validate()
                        newPasswordState.validate()
                        newPasswordRepeatState.validate()
                        // The keyboard is hidden whether or not validation passes.
                        keyboardController?.hide()
                        // The request is sent only when every field is valid. With one invalid
                        // field, nothing is sent and the resource stays as it was.
                        if (oldPasswordState.isValid && newPasswordState.isValid && newPasswordRepeatState.isValid) {
                            onChangePassword(
                                oldPasswordState.value,
                                newPasswordState.value,
                                newPasswordRepeatState.value
                            )
                        }
                    }
                }
            )
        }
    }
}
