/*
 * Builds a modal form that collects an email address and a phone number for a TV subscription and
 * hands both strings to a caller callback once they pass validation. TvSubscriptionFormDialog
 * wraps a MaterialDialog around TvSubscriptionFormDialogContent and passes the same two
 * UsernameField objects to both, so the text typed in the content is what the confirm button
 * validates and reads. The email field is checked with the EMAIL rule and the phone field with the
 * MSISDN rule. The software keyboard controller is read once in the outer composable and shared
 * with the content, so the keyboard can be hidden both from the confirm button and from the phone
 * field's Done action.
 */
package app.tv.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.ui.dialogs.MaterialDialog
import app.ui.dialogs.MaterialDialogState
import app.ui.dialogs.rememberMaterialDialogState
import androidx.compose.ui.res.stringResource
import app.validation.UsernameValidationType
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.Heading3
import app.ui.components.labelActiveLeft
import app.ui.spacers.VerticalSpacer
import app.validation.UsernameField
import app.validation.UsernameTextField
import es.joimobile.mijoimobile.R

@Composable
fun TvSubscriptionFormDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    emailField: UsernameField = UsernameField(listOf(UsernameValidationType.EMAIL)),
    phoneField: UsernameField = UsernameField(listOf(UsernameValidationType.MSISDN)),
    onConfirm: (email: String, phone: String) -> Unit = { _, _ -> },
) {
    // This may be null when no software keyboard controller is available, which is why every
    // hide() call uses a safe call.
    val dialogHandle = LocalSoftwareKeyboardController.current
    // With both DialogProperties flags false, neither the back key nor a tap outside closes the
    // dialog, and nothing in the confirm onClick closes it either.
    MaterialDialog(
        dialogState = dialogState,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        buttons = {
            negativeButton(text = stringResource(id = R.string.product_tv_without_contract_modal_accept_conditions_cancel_button))
            positiveButton(
                text = stringResource(id = R.string.product_tv_without_contract_modal_accept_conditions_confirm_button),
                disableDismiss = true,
                onClick = {
                    emailField.validate()
                    phoneField.validate()
                    dialogHandle?.hide()
                    if (emailField.isValid && phoneField.isValid) {
                        // Both validate() calls run before this check, so a bad email does not
                        // stop the phone field from being validated. For example, a valid email
                        // with an invalid phone number runs both checks and onConfirm is not
                        // called. This line is reached only when both fields pass, and it passes
                        // their current values in email, phone order.
                        onConfirm(emailField.value, phoneField.value)
                    }
                }
            )
        },
        content = {
            TvSubscriptionFormDialogContent(
                modifier = Modifier.fillMaxWidth(),
                emailField = emailField,
                phoneField = phoneField,
                dialogHandle = dialogHandle,
            )
        }
    )
}

/**
 * The emailField and phoneField defaults create fields the caller never sees, so a caller that
 * needs the entered values must pass its own instances, as TvSubscriptionFormDialog does.
 */
@Composable
fun TvSubscriptionFormDialogContent(
    modifier: Modifier = Modifier,
    emailField: UsernameField = UsernameField(listOf(UsernameValidationType.EMAIL)),
    phoneField: UsernameField = UsernameField(listOf(UsernameValidationType.MSISDN)),
    dialogHandle: SoftwareKeyboardController? = null,
) {
    // Despite its name, this holds the focus manager, which moves focus from the email field to
    // the phone field on Next and clears focus on Done.
    val keyboardController = LocalFocusManager.current
    Column(
        modifier = modifier
            .padding(16.dp)
            .testTag("tvAddSubscriptionDialog"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Heading3(
            text = stringResource(R.string.product_tv_without_contract_modal_accept_conditions_title)
        )
        VerticalSpacer(height = 16.dp)
        BodyMediumEmphasisLeft(
            text = stringResource(R.string.product_tv_without_contract_modal_accept_conditions_text_1)
        )
        VerticalSpacer(height = 16.dp)
        UsernameTextField(
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.product_tv_without_contract_modal_accept_conditions_textfield_email),
            testTag = "tvAddSubscriptionDialogEmailText",
            state = emailField,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { keyboardController.moveFocus(FocusDirection.Down) }
            )
        )
        VerticalSpacer(height = 16.dp)
        // Done on this last input clears focus and hides the keyboard but does not submit the
        // form; submission happens only through the confirm button.
        UsernameTextField(
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.product_tv_without_contract_modal_accept_conditions_textfield_phone_number),
            testTag = "tvAddSubscriptionDialogPhoneText",
            state = phoneField,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController.clearFocus()
                    dialogHandle?.hide()
                }
            )
        )
        // Only a 4.dp gap separates the info label from the phone field above it, against 16.dp
        // between the other blocks.
        VerticalSpacer(height = 4.dp)
        labelActiveLeft(
            text = stringResource(R.string.product_tv_without_contract_modal_accept_conditions_info_text)
        )
        VerticalSpacer(height = 16.dp)
        BodyMediumEmphasisLeft(
            text = stringResource(R.string.product_tv_without_contract_modal_accept_conditions_text_2)
        )
    }
}
