/*
 * Builds a one-time-code entry screen in three layers. The first screen overload reads the view
 * model's live data and the service's results as Compose state. It hands them to a second,
 * stateless overload, which owns the code field and the error holder and passes them into the
 * content. User actions flow back through callbacks: the resend link calls viewModel.requestOtp,
 * the validate button sends the user id, login and typed code to otpService.requestOtp, and retry
 * calls viewModel.setup. Effects write the shared ErrorStateHolder, click handlers clear it, and
 * the error box shows only while it holds an error.
 */
package app.errorstate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.OtpScreen
import app.analytics.ScreenName
import app.fixtures.PreviewData.OtpPreview
import app.placeholders.LocalLoadingState
import app.placeholders.withPlaceholder
import app.text.TextStyles
import app.ui.components.AppScaffold
import app.ui.components.ErrorBox
import app.ui.components.AppMarkdownText
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.components.SingleTextLink
import app.ui.spacers.VerticalSpacer
import app.validation.OtpCodeField
import app.validation.OtpTextField
import app.viewmodel.ResourceViewModel
import buttons.ButtonSolidSecondaryMedium
import com.miletec.apps.ui.ralsarex.home.otp.OtpActivationViewData
import com.miletec.apps.ui.ralsarex.home.otp.OtpActivationViewModel
import com.miletec.apps.ui.ralsarex.home.otp.OtpType
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import mini.Resource

// ---------------------------------------------------------------------------
// Main screen components
// ---------------------------------------------------------------------------

@Composable
fun OtpActivationContent(
    otpRequestResource: Resource<OtpActivationViewData>,
    validationResource: Resource<*>,
    otpCodeField: OtpCodeField = remember { OtpCodeField() },
    errorState: ErrorStateHolder = remember { ErrorStateHolder() },
    onValidationPressed: (String, String, String) -> Unit = { _, _, _ -> },
    onOtpRequested: () -> Unit = {},
    onRetryButtonClicked: () -> Unit = {}
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on the validation resource object, so it reruns only when a new result arrives, and
    // nothing is written while the result is not terminal. An invalid local code takes precedence
    // over a failed request: a failure with an invalid field yields CODE_VALIDATION, not
    // NETWORK_ERROR, and a valid field with a non-failed result resets the error to NONE.
    LaunchedEffect(validationResource) {
        if (validationResource.isTerminal()) {
            errorState.setErrorType(
                when {
                    !otpCodeField.isValid -> ErrorType.CODE_VALIDATION
                    validationResource.isFailure() -> ErrorType.NETWORK_ERROR
                    else -> ErrorType.NONE
                }
            )
        }
    }

    // Fixture data handed to ResourceContainer as its placeholder value.
    val previewData = OtpPreview.otp

    ResourceContainer(
        resource = otpRequestResource,
        onRetry = onRetryButtonClicked,
        placeholder = previewData
    ) { data ->
        LaunchedEffect(data.otpTaskError) {
            // Keyed on the flag, so this fires when otpTaskError changes; only true sets
            // OTP_RETRY, and a false value leaves any current error in place.
            if (data.otpTaskError) {
                errorState.setErrorType(ErrorType.OTP_RETRY)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The when covers both OtpType values, PHONE and EMAIL, and each secondary string
            // formats the user's login into its text.
            val (mainText, secondaryText) = when (data.userLoginType) {
                OtpType.PHONE -> Pair(
                    stringResource(R.string.netflix_otp_phone_text_01),
                    stringResource(R.string.netflix_otp_phone_text_02, data.userLogin)
                )
                OtpType.EMAIL -> Pair(
                    stringResource(R.string.netflix_otp_email_text_01),
                    stringResource(R.string.netflix_otp_email_text_02, data.userLogin)
                )
            }

            AppMarkdownText(
                text = mainText,
                style = TextStyles.body,
                modifier = Modifier
                    .withPlaceholder()
                    .testTag("otpActivationMainText")
            )

            VerticalSpacer(height = 16.dp)

            AppMarkdownText(
                text = secondaryText,
                style = TextStyles.body,
                modifier = Modifier
                    .withPlaceholder()
                    .testTag("otpActivationSecondaryText")
            )

            VerticalSpacer(height = 24.dp)

            // Typing updates otpCodeField, whose value the button sends and whose isValid the
            // validation effect checks.
            OtpTextField(
                modifier = Modifier
                    .withPlaceholder()
                    .width(240.dp),
                label = stringResource(R.string.netflix_otp_textfield_label),
                state = otpCodeField,
                keyboardActions = KeyboardActions(
                    onDone = { keyboardController?.hide() }
                )
            )

            VerticalSpacer(height = 12.dp)

            // The link string appears both at the end of the full text and as linkText. The click
            // requests a new code first, then clears the error so an earlier retry or network
            // message disappears.
            SingleTextLink(
                modifier = Modifier.withPlaceholder(),
                text = "${stringResource(R.string.netflix_otp_resend_text)} ${stringResource(R.string.netflix_otp_resend_link)}",
                linkText = stringResource(R.string.netflix_otp_resend_link),
                textStyle = TextStyles.body14,
                onLinkClick = {
                    onOtpRequested.invoke()
                    errorState.clearError()
                }
            )

            // hasError is read during composition, so the box appears or vanishes as effects and
            // clicks change the holder.
            if (errorState.hasError()) {
                VerticalSpacer(height = 12.dp)
                OtpActivationErrorBox(errorState = errorState)
            }

            VerticalSpacer(height = 24.dp)

            // The button is disabled while LocalLoadingState is true and shows loading while the
            // validation request runs. Clearing the error before sending lets the next terminal
            // result set a fresh error type.
            ButtonSolidSecondaryMedium(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.netflix_otp_validation_button),
                enabled = !LocalLoadingState.current,
                loading = validationResource.isLoading(),
                onClick = {
                    errorState.clearError()
                    onValidationPressed.invoke(data.userId, data.userLogin, otpCodeField.value)
                }
            )
        }
    }
}

@Composable
fun OtpActivationErrorBox(errorState: ErrorStateHolder) {
    // Any type other than the three listed, such as NONE, returns early, so no empty error box is
    // drawn.
    val errorText = when (errorState.errorType) {
        ErrorType.CODE_VALIDATION -> stringResource(R.string.otp_error_validation_text)
        ErrorType.NETWORK_ERROR -> stringResource(R.string.otp_error_server_text)
        ErrorType.OTP_RETRY -> stringResource(R.string.otp_error_retry_text)
        else -> return
    }

    ErrorBox(message = errorText)
}

// ---------------------------------------------------------------------------
// Scaffold & Screen
// ---------------------------------------------------------------------------

@Composable
fun OtpActivationScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: OtpActivationViewModel,
    otpService: ResourceViewModel<*>,
    onAnalyticsScreenView: (ScreenName) -> Unit,
    onTopBarBackPressed: () -> Unit
) {
    val context = LocalContext.current

    // The Unit key runs this once each time the screen enters composition. A null error code
    // becomes an empty string before the analytics event is built.
    LaunchedEffect(Unit) {
        val errorCode = otpService.getErrorCode()?.let { context.getString(it) } ?: ""
        onAnalyticsScreenView(OtpScreen.create(errorCode))
    }

    viewModel.trackViewModelLifecycle()

    // Both observers start from Resource.idle until their live data emits.
    val otpRequestResource by viewModel.liveData.observeAsState(Resource.idle())
    val validationResource by otpService.results.observeAsState(Resource.idle())
    // The service's error code string resource doubles as the top bar title; a null code gives an
    // empty title through orEmpty.
    val title = otpService.getErrorCode()?.let { stringResource(id = it) }

    // Binds the stateless overload's callbacks to the view model and the service, so tests and
    // previews can drive it without them.
    OtpActivationScreen(
        scaffoldState = scaffoldState,
        otpRequestResource = otpRequestResource,
        title = title,
        validationResource = validationResource,
        onValidationPressed = { id, login, code ->
            otpService.requestOtp(id, login, code)
        },
        onOtpRequested = { viewModel.requestOtp() },
        onValidationSuccess = { otpService.reset() },
        onTopBarBackPressed = onTopBarBackPressed,
        onRetryButtonClicked = { viewModel.setup() }
    )
}

@Composable
fun OtpActivationScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    otpRequestResource: Resource<OtpActivationViewData>,
    title: String?,
    validationResource: Resource<*>,
    onValidationPressed: (String, String, String) -> Unit,
    onOtpRequested: () -> Unit,
    onValidationSuccess: () -> Unit,
    onTopBarBackPressed: () -> Unit,
    onRetryButtonClicked: () -> Unit
) {
    // Keyed on the validation resource, so reset is called once per new successful result object,
    // not on every recomposition.
    LaunchedEffect(validationResource) {
        if (validationResource.isSuccess()) {
            onValidationSuccess.invoke()
        }
    }

    // Remembered here rather than inside the content, so the typed code and the error survive
    // recomposition of the scaffold content and are shared with it.
    val otpCodeField = remember { OtpCodeField() }
    val errorState = remember { ErrorStateHolder() }

    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onTopBarBackPressed,
                title = title.orEmpty()
            )
        },
        content = {
            OtpActivationContent(
                otpRequestResource = otpRequestResource,
                validationResource = validationResource,
                otpCodeField = otpCodeField,
                errorState = errorState,
                onValidationPressed = onValidationPressed,
                onOtpRequested = onOtpRequested,
                onRetryButtonClicked = onRetryButtonClicked
            )
        }
    )
}
