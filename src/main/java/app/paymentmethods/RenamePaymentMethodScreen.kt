/*
 * Lets the user rename a saved payment card and sends the new name to a view model. The stateful
 * overload observes the view model's live data and turns its calls into callbacks. The stateless
 * overload reacts to the resulting Resource by calling onDone after success, and hands drawing to
 * the private content composable. The content composable keeps the name field state, shows a
 * loading overlay and an error box on failure, and calls onConfirm only after the field validates.
 */
package app.paymentmethods

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.ui.components.AppScaffold
import app.ui.components.ErrorBox
import app.ui.components.SingleTextAppTopBar
import app.ui.components.bodyHighEmphasisLeft
import app.placeholders.LoadingOverlay
import app.ui.spacers.VerticalSpacer
import app.validation.CardNameFieldSpec
import app.validation.CardNameTextField
import buttons.ButtonSolidSecondaryLarge
import com.adyen.checkout.redirect.RedirectComponent
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import com.miletec.apps.ui.ralsarex.home.prepaid.RenamePaymentMethodResult
import com.miletec.apps.ui.ralsarex.home.prepaid.RenamePaymentMethodViewModel
import es.joimobile.mijoimobile.R
import mini.Resource

@Composable
fun RenamePaymentMethodScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    paymentMethodId: String,
    lastFour: String,
    cardHolderName: String,
    viewModel: RenamePaymentMethodViewModel,
    onDone: () -> Unit = {}
) {
    trackViewModelLifecycle(viewModel)
    // observeAsState needs an initial value so the first composition has a Resource before the
    // live data emits; reading value makes each later emission recompose this screen with the
    // newest state.
    val resource = viewModel.liveData.observeAsState(initial = Resource.a()).value
    RenamePaymentMethodScreen(
        scaffoldState = scaffoldState,
        resource = resource,
        lastFour = lastFour,
        cardHolderName = cardHolderName,
        onConfirm = { cardName, returnUrl ->
            viewModel.renamePaymentMethod(paymentMethodId, cardName, returnUrl)
        },
        onError = { viewModel.trackFailedRenamingCardEvent(it) },
        onDone = onDone
    )
}

@Composable
fun RenamePaymentMethodScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<RenamePaymentMethodResult>,
    lastFour: String,
    cardHolderName: String,
    onConfirm: (cardName: String, returnUrl: String) -> Unit = { _, _ -> },
    onError: (e: Throwable) -> Unit = {},
    onDone: () -> Unit = {}
) {
    // Keyed on isSuccess, the effect restarts only when that flag changes, so onDone runs once per
    // change to success. For example, going from loading to success runs it once, while later
    // recompositions that are still successful keep the same key and do nothing.
    LaunchedEffect(resource.isSuccess) {
        if (resource.isSuccess) {
            onDone()
        }
    }
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onDone,
                title = stringResource(R.string.payment_methods_rename_button)
            )
        },
    ) { paddingValues ->
        RenamePaymentMethodContent(resource, lastFour, cardHolderName, onConfirm, onError)
    }
}

@Composable
private fun RenamePaymentMethodContent(
    resource: Resource<RenamePaymentMethodResult>,
    lastFour: String,
    cardHolderName: String,
    onConfirm: (cardName: String, returnUrl: String) -> Unit,
    onError: (e: Throwable) -> Unit = {}
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val controller = LocalSoftwareKeyboardController.current
    // remember keeps one field state across recompositions, so the typed text survives the loading
    // and error states.
    val fieldSpec = remember { CardNameFieldSpec() }
    // The field is set to the holder name only while the resource reports empty; once it no longer
    // does, setName is not called and the field keeps the user's text.
    if (resource.isEmpty) {
        fieldSpec.setName(cardHolderName)
    }
    // isLoading drives the overlay that covers the whole form.
    LoadingOverlay(isLoading = resource.isLoading) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // String.format puts lastFour into the localized template, which must contain a format
            // specifier for the digits to appear.
            bodyHighEmphasisLeft(
                modifier = Modifier.testTag("changePaymentMethodNameText"),
                text = String.format(
                    stringResource(id = R.string.payment_methods_rename_text),
                    lastFour
                )
            )
            VerticalSpacer(height = 24.dp)
            CardNameTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("changePaymentMethodNameInputText"),
                label = stringResource(R.string.router_device_details_update_alias_name),
                state = fieldSpec,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    // Cerrar cuando presione OK el teclado
                    onDone = {
                        focusManager.clearFocus()
                        controller?.hide()
                    }
                )
            )
            if (resource.isFailure) {
                VerticalSpacer(height = 18.dp)
                ErrorBox(message = stringResource(R.string.payment_methods_rename_message_ko))
                // Keyed on the exception, onError runs once per distinct failure rather than on
                // each recomposition; a later failure with a new exception is reported again.
                LaunchedEffect(resource.exceptionOrNull()) {
                    resource.exceptionOrNull()?.let { onError(it) }
                }
            }
            VerticalSpacer(height = 18.dp)
            // On click, the field is validated before isValid is read, so the check reflects the
            // current text; an invalid name sends nothing.
            ButtonSolidSecondaryLarge(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp)
                    .testTag("changePaymentMethodNameButton"),
                text = stringResource(R.string.payment_methods_rename_button),
                onClick = {
                    focusManager.clearFocus()
                    fieldSpec.validate()
                    if (fieldSpec.isValid) {
                        // The return URL is fetched from the context at click time and passed with
                        // the validated name to onConfirm.
                        val returnUrl = RedirectComponent.getReturnUrl(context)
                        onConfirm(fieldSpec.value, returnUrl)
                    }
                }
            )
        }
    }
}
