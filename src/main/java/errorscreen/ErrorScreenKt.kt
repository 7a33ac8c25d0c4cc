/*
 * Maps a Throwable to an error screen: an image, a title, a description, an optional button label
 * and the button's click action, each picked by the same kind of ordered type checks. The stateful
 * ErrorScreen resolves these values, observes the view model's logout result and shows a snackbar
 * when logout fails, then hands everything to the stateless overload, which only draws. The
 * overload without a view model gets one from Kodein and delegates. ErrorScreenHandlerWrapper lets
 * the injected ExceptionHandler take the error first and renders its content only when the handler
 * does not, or when default handling is turned off.
 */
package errorscreen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.backgrounds.ErrorBackground
import buttons.ButtonSolidSecondaryLarge
import com.miletec.apps.ui.error.ErrorScreenViewModel
import com.miletec.apps.ui.exceptions.AppWebViewException
import com.miletec.apps.ui.exceptions.InactiveUserException
import com.miletec.apps.ui.exceptions.NoInternetException
import com.miletec.apps.ui.exceptions.SectionNotAllowedException
import com.miletec.apps.ui.utils.isNotImplemented
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import app.ui.components.AppIcon
import app.ui.components.BodyMediumEmphasisCenter
import app.ui.components.Heading2
import app.core.openUrl
import app.error.ExceptionHandler
import mini.Resource
import org.kodein.di.compose.rememberInstance
import org.kodein.di.compose.rememberViewModel
import app.placeholders.withBooleanLoadingState
import app.ui.publicarea.isSslValidationError
import app.settings.LogoutResultMapper
import app.text.CardSpec

/**
 * Entry point that manages the snackbar message for logout failures
 * and delegates the visual layout of the error screen to the stateless [ErrorScreen] overload.
 * @param modifier Modifier applied to the container composable.
 * @param viewModel The ViewModel containing logic for logout handling.
 */
@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    viewModel: ErrorScreenViewModel,
    throwable: Throwable,
    onRetry: () -> Unit = {}
) {
    // Captured here because the LaunchedEffect block below is a coroutine and cannot read
    // LocalContext.current itself.
    val context = LocalContext.current
    // Passes clearLogoutData as the onDestroy callback, tying the view model's logout data to that
    // lifecycle.
    viewModel.trackViewModelLifecycle(onDestroy = {
        viewModel.clearLogoutData()
    })
    // Until logoutLiveData emits, the state holds Resource.a() as its initial value.
    val logoutResult = viewModel.logoutLiveData.observeAsState(Resource.a())
    val error = getErrorImageResource(error = throwable)
    val errorTitle = getErrorText(error = throwable)
    val errorDescription = getErrorMessage(error = throwable)
    val buttonText = getRetryButtonText(error = throwable)
    // True only for an InactiveUserException while the logout resource is loading, because only
    // that error's button triggers logout.
    val isLoading = isLogoutLoading(throwable = throwable, logoutResult.value)

    // Only reached through chooseRetryAction for InactiveUserException, where buttonText is the
    // error_login_4xx_button string.
    val logoutAction: () -> Unit = {
        viewModel.logout(false, buttonText)
    }
    // chooseRetryAction is a plain function, so the context must be read here during composition
    // and passed in.
    val errorAreaAction: () -> Unit = chooseRetryAction(LocalContext.current, throwable, onRetry, logoutAction)

    // remember keeps one host across recompositions, so a snackbar that is showing is not lost
    // when the screen recomposes.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on the boolean, so the effect restarts only when isFailure flips; for example Loading
    // to Failure shows a snackbar, but Failure followed by another Failure keeps the key at true
    // and shows nothing new.
    LaunchedEffect(logoutResult.value.isFailure) {
        // The effect also runs on first composition and when the key turns false, so the value is
        // checked again before showing anything.
        if (logoutResult.value.isFailure) {
            // A NoInternetException failure gets the no-internet warning; any other failure gets
            // the server error text.
            val message = context.getString(
                if (logoutResult.value.exceptionOrNull() is NoInternetException) {
                    es.joimobile.mijoimobile.R.string.logout_warning_no_internet_error_text
                } else {
                    es.joimobile.mijoimobile.R.string.logout_warning_server_error_text
                }
            )
            // showSnackbar suspends until the snackbar is dismissed; if the key changes first, the
            // coroutine is cancelled and the snackbar is dismissed with it.
            snackbarHostState.showSnackbar(message)
        }
    }

    ErrorScreen(
        modifier = modifier,
        snackbarHostState = snackbarHostState,
        title = errorTitle,
        message = errorDescription,
        buttonText = buttonText,
        errorImageResource = error,
        isLoading = isLoading,
        onButtonClick = errorAreaAction
    )
}

@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    throwable: Throwable,
    onRetry: () -> Unit = {}
) {
    // Resolves the view model bound under the tag equal to the class's simple name.
    val viewModel: ErrorScreenViewModel by rememberViewModel(tag = ErrorScreenViewModel::class.simpleName)

    ErrorScreen(
        modifier = modifier,
        viewModel = viewModel,
        throwable = throwable,
        onRetry = onRetry
    )
}


@Composable
fun ErrorScreenHandlerWrapper(
    throwable: Throwable,
    handleDefault: Boolean = true,
    onRetry: () -> Unit = {},
    content: @Composable (Throwable, () -> Unit) -> Unit
) {

    val errorHandler: ExceptionHandler by rememberInstance()
    // With handleDefault false the handler is never consulted and content always renders;
    // otherwise content renders only when handle returns false, so a handled error draws nothing
    // here.
    if (!handleDefault || !errorHandler.handle(throwable)) content(throwable, onRetry)
}

/**
 * Stateless version of the error screen.
 * This composable does not manage logout logic or snackbars, and is purely responsible
 * for rendering the error UI based on the provided parameters.
 *
 * @param modifier Modifier applied to the outermost container.
 * @param snackbarHostState SnackbarHostState for displaying messages.
 * @param title The title of the error message.
 * @param message The description or detail of the error.
 * @param buttonText The text for the retry button; no button is shown when null.
 * @param errorImageResource The drawable resource ID for the error image.
 * @param onButtonClick Lambda invoked when the retry button is clicked.
 * @param isLoading Indicates whether to show a loading state on the button.
 */
@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    title: String,
    message: String,
    buttonText: String?,
    errorImageResource: Int,
    isLoading: Boolean = false,
    onButtonClick: () -> Unit = {}
) {
    // Children are layered in order: background, icon area, text column, then the snackbar host on
    // top.
    Box(
        modifier = modifier
            .fillMaxSize()
            .testTag("errorScreenContainerTag")
            .background(CardSpec.cardStyle.backgroundColor)
    ) {
        // Receives the raw number of cardWidth, not a Dp.
        ErrorBackground(
            modifier = Modifier.fillMaxSize(),
            height = CardSpec.cardWidth.value
        )
        // The icon area has the same cardWidth height as the first spacer in the column below, so
        // the text starts just under it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(CardSpec.cardWidth),
            contentAlignment = Alignment.Center
        ) {
            // The empty contentDescription keeps the image from being described to accessibility
            // services.
            AppIcon(
                drawableResId = errorImageResource,
                contentDescription = "",
                modifier = Modifier.testTag("errorScreenImageTag"),
                tint = CardSpec.cardAccent
            )
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Pushes the column past the icon area, which the Box draws in the same space.
            Spacer(modifier = Modifier.height(CardSpec.cardWidth))
            Spacer(modifier = Modifier.height(CardSpec.cardPadding))
            Heading2(
                modifier = Modifier.testTag("errorScreenTitleTag"),
                text = title
            )
            Spacer(modifier = Modifier.height(12.dp))
            BodyMediumEmphasisCenter(
                modifier = Modifier.testTag("errorScreenDescriptionTag"),
                text = message
            )
            // A null label drops both the spacer and the button, which getRetryButtonText does for
            // SectionNotAllowedException and not-implemented errors.
            if (buttonText != null) {
                Spacer(modifier = Modifier.height(24.dp))
                // The isLoading flag is applied to the button through this wrapper; for the
                // stateful screen it is true only during logout.
                withBooleanLoadingState(isLoading) {
                    ButtonSolidSecondaryLarge(
                        modifier = Modifier
                            .width(240.dp)
                            .testTag("errorScreenButtonTag"),
                        text = buttonText,
                        onClick = onButtonClick
                    )
                }
            }
        }
        // Drawn last so snackbars overlay the content, aligned to the bottom of the full-size Box.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
            snackbar = { Snackbar(snackbarData = it) }
        )
    }
}

/**
 * Only NoInternetException gets the no-internet image; every other error, InactiveUserException
 * included, gets the server error image.
 */
@Composable
fun getErrorImageResource(error: Throwable): Int = if (error is NoInternetException) {
    es.joimobile.mijoimobile.R.drawable.img_no_internet_error
} else {
    es.joimobile.mijoimobile.R.drawable.img_server_error
}

@Composable
fun getErrorMessage(error: Throwable): String {
    // Branches are tested from top to bottom and the first match wins; getErrorText uses the same
    // order, so a title and its description always come from the same case.
    return when {
        error is NoInternetException -> stringResource(es.joimobile.mijoimobile.R.string.error_page_no_internet_text)
        error is InactiveUserException -> stringResource(es.joimobile.mijoimobile.R.string.error_login_4xx_text)
        error is AppWebViewException || error.isSslValidationError() -> stringResource(es.joimobile.mijoimobile.R.string.error_page_certificate_text)
        error is SectionNotAllowedException -> stringResource(es.joimobile.mijoimobile.R.string.general_not_available_message)
        isNotImplemented(error) -> stringResource(es.joimobile.mijoimobile.R.string.general_error_not_implemented_text)
        else -> stringResource(es.joimobile.mijoimobile.R.string.error_page_internal_text)
    }
}

@Composable
fun getErrorText(error: Throwable): String {
    // Same order as getErrorMessage, so an error not matched above gets the internal error heading
    // together with the internal error text.
    return when {
        error is NoInternetException -> stringResource(es.joimobile.mijoimobile.R.string.error_page_no_internet_heading)
        error is InactiveUserException -> stringResource(es.joimobile.mijoimobile.R.string.error_login_4xx_title)
        error is AppWebViewException || error.isSslValidationError() -> stringResource(es.joimobile.mijoimobile.R.string.error_page_certificate_heading)
        error is SectionNotAllowedException -> stringResource(es.joimobile.mijoimobile.R.string.general_not_available_title)
        isNotImplemented(error) -> stringResource(es.joimobile.mijoimobile.R.string.general_error_not_implemented_heading)
        else -> stringResource(es.joimobile.mijoimobile.R.string.error_page_internal_heading)
    }
}

@Composable
fun getRetryButtonText(error: Throwable): String? {
    // NoInternetException has no branch of its own and gets the generic retry label from else.
    return when {
        error is InactiveUserException -> stringResource(es.joimobile.mijoimobile.R.string.error_login_4xx_button)
        error is AppWebViewException || error.isSslValidationError() -> stringResource(es.joimobile.mijoimobile.R.string.general_customer_area_button)
        error is SectionNotAllowedException || isNotImplemented(error) -> null
        else -> stringResource(es.joimobile.mijoimobile.R.string.general_retry)
    }
}

/**
 * Must pick the same case as getRetryButtonText so the button's label matches what a click does.
 */
fun chooseRetryAction(
    context: Context,
    throwable: Throwable,
    onRetry: () -> Unit,
    onLogout: () -> Unit
): () -> Unit {
    return when {
        // Returns a new lambda that reads the customer area URL and opens it only when clicked,
        // not when chosen.
        throwable is AppWebViewException || throwable.isSslValidationError() -> {
            {
                val url = context.getString(es.joimobile.mijoimobile.R.string.general_customer_area_url)
                openUrl(context, url)
            }
        }

        // Inactive users get the logout action instead of onRetry, matching the error_login_4xx
        // button label.
        throwable is InactiveUserException -> onLogout
        else -> onRetry
    }
}


/**
 * For example, an InactiveUserException with a loading resource gives true, while a
 * NoInternetException gives false whatever the resource holds.
 */
fun isLogoutLoading(throwable: Throwable, logoutResource: Resource<LogoutResultMapper>): Boolean {
    return when (throwable) {
        is InactiveUserException -> {
            logoutResource.isLoading
        }

        else -> {
            false
        }
    }
}
