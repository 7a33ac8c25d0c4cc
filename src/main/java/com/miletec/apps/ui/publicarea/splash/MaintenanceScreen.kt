package com.miletec.apps.ui.publicarea.splash

import androidx.compose.runtime.Composable
import errorscreen.ErrorScreen
import es.joimobile.mijoimobile.R

/**
 * The app is under maintenance: the remote config's title and message, with no way on, so the
 * user stays on the splash until maintenance ends.
 */
@Composable
fun MaintenanceScreen(title: String, description: String) {
    ErrorScreen(
        title = title,
        message = description,
        buttonText = null,
        errorImageResource = R.drawable.img_server_error,
    )
}
