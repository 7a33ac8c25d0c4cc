/*
 * Holds ready-made composable lambdas that render error UI for fixed cases, each created once as a
 * property of a singleton object. Most of them pass a specific exception instance to
 * ErrorScreenWithViewModel, which then decides how to present it. The generic one calls
 * ErrorScreenLayout directly with fixed text, an image and a non-loading state. The snackbar one
 * forwards its k2_2 argument to AppSnackbarHost.
 */
package errorscreen

import androidx.compose.runtime.Composable
import app.ui.components.AppSnackbarHost
import com.miletec.apps.network.error.ErrorResponse
import com.miletec.apps.network.error.RagnarokErrorCode
import com.miletec.apps.network.interceptors.AppSslException
import com.miletec.apps.ui.exceptions.HttpNotImplementedException
import com.miletec.apps.ui.exceptions.NoInternetException
import es.joimobile.mijoimobile.R
import androidx.compose.material.SnackbarData as k2_2

object ErrorScreenSingletons {

    val dataErrorLambda: @Composable (k2_2) -> Unit = { data ->
        AppSnackbarHost(
            hostState = data
        )
    }

    val nullErrorLambda: @Composable () -> Unit = {
        ErrorScreenWithViewModel(e = NullPointerException())
    }
    val noInternetErrorLambda: @Composable () -> Unit = {
        ErrorScreenWithViewModel(e = NoInternetException(null))
    }

    val sslErrorLambda: @Composable () -> Unit = {
        ErrorScreenWithViewModel(e = AppSslException(null))
    }


    /**
     * Builds an HttpNotImplementedException with no source exceptions and an ErrorResponse
     * carrying RGKNOTIMPLEMENTED, so the screen receives the not-implemented case.
     */
    val httpNotImplementedErrorLambda: @Composable () -> Unit = {
        ErrorScreenWithViewModel(
            e = HttpNotImplementedException(
                sourceExceptions = null,
                errorResponse = ErrorResponse(
                    "uuid",
                    RagnarokErrorCode.RGKNOTIMPLEMENTED,
                    ""
                )
            )
        )
    }

    val genericErrorLambda: @Composable () -> Unit = {
        ErrorScreenLayout(
            headerText = "There was an epic error",
            bodyText = "Windows problem reporting is not responding. Hang on while Windows reports the problem to Microsoft...",
            btnText = "Retry",
            imageRes = R.drawable.img_no_internet_error,
            isLoading = false
        )
    }
}
