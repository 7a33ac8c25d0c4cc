/*
 * Draws the splash state that the view model publishes through LiveData, which observeAsState
 * turns into Compose state so that each emission recomposes the screen. On success, the navigation
 * destination decides whether a blocking screen is shown: an OS update prompt, an app update
 * prompt or a maintenance message. On failure, four known exception types draw nothing here, and
 * any other exception is logged and shown on a generic error screen.
 */
package com.miletec.apps.ui.publicarea.splash

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.miletec.apps.ui.exceptions.HttpClientErrorException
import com.miletec.apps.ui.exceptions.InvalidRefreshTokenException
import com.miletec.apps.ui.exceptions.NoInternetException
import com.miletec.apps.ui.exceptions.NoRefreshTokenException
import errorscreen.ErrorScreen
import app.core.openPlayStore
import app.core.openUrl
import app.util.findActivity
import logging.AppLogger
import es.joimobile.mijoimobile.R
import mini.Resource

@Composable
fun SplashScreen(
    viewModel: SplashViewModel,
) {
    val viewState: Resource<SplashViewData> by viewModel.liveData.observeAsState(
        initial = Resource.a()
    )
    val context = LocalContext.current
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // If the state reports neither success nor failure, the full-size box stays empty.
        if (viewState.isSuccess) {
            // Holding the destination in a local val lets the when branches smart-cast it, so the
            // maintenance title and message can be read directly.
            val actionNeeded = viewState.get().navDestination
            // Idle, Offline and Unknown fall into the empty else branch and draw nothing.
            when (actionNeeded) {
                is SplashViewData.NavDestination.ForceOsUpdate -> ErrorScreen(
                    title = stringResource(R.string.force_update_title),
                    message = stringResource(R.string.force_update_os_text),
                    buttonText = stringResource(R.string.force_update_os_button),
                    errorImageResource = R.drawable.ic_force_update_error,
                    onButtonClick = {
                        val urlFAQ = context.getString(R.string.general_customer_area_url)
                        openUrl(context, urlFAQ)
                    })


                is SplashViewData.NavDestination.ForceAppUpdate -> ErrorScreen(
                    title = stringResource(R.string.force_update_title),
                    message = stringResource(R.string.force_update_app_text),
                    buttonText = stringResource(R.string.force_update_app_button),
                    errorImageResource = R.drawable.ic_force_update_error,
                    onButtonClick = {
                        context.findActivity()?.let {
                            // The store page opened is the one for this app's own package name.
                            openPlayStore(it, it.packageName)
                            // The activity is finished after launching the store, so the app
                            // doesn't stay open behind it.
                            it.finish()
                        }
                    })

                is SplashViewData.NavDestination.MaintenanceMode -> MaintenanceScreen(
                    title = actionNeeded.maintenanceErrorTitle,
                    description = actionNeeded.maintenanceErrorMessage,
                )
                else -> {}
            }
        } else if (viewState.isFailure) {
            // Binding the exception in the when subject keeps it available to the logging and
            // error-screen branch.
            when (val exception = viewState.exceptionOrNull()) {
                is NoInternetException,
                is HttpClientErrorException,
                is InvalidRefreshTokenException,
                is NoRefreshTokenException,
                -> {
                    // These errors show no error screen here.
                }
                else -> {
                    // Any exception not listed above ends here and is logged with its message
                    // before the generic error screen is shown.
                    AppLogger.logger.logError("An unknown error happened. Cause: ${exception?.message}")
                    ErrorScreen(throwable = exception!!)
                }
            }
        }
    }
}
