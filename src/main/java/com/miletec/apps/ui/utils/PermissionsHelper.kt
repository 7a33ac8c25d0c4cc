/*
 * Composable helper that remembers the state of one runtime permission and, while it is not
 * granted, draws an error box with a button to resolve it. It never requests the permission by
 * itself: the state is returned so the caller can read its status or launch the request.
 */
package com.miletec.apps.ui.utils

import android.content.Context
import app.core.EmailIntents
import app.ui.components.ErrorBox
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttons.ButtonOutlineDefaultMedium
import buttons.ButtonSolidSecondaryMedium
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import logging.AppLogger
import es.joimobile.mijoimobile.R

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun showPermissionRationale(
    context: Context,
    permissionCode: String,
    permissionErrorText: String
): PermissionState {
    val permissionState = rememberPermissionState(
        permissionCode
    )

    if (permissionState.status.isGranted) {
        // Runs on every composition while the permission is granted, so the log can repeat.
        AppLogger.log("$permissionCode permission granted")
    } else {
        Column {
            ErrorBox(modifier = Modifier.padding(vertical = 16.dp), message = permissionErrorText)


            // Android reports no rationale both before the first request and after a permanent
            // denial, so in those cases the settings button is shown instead of a request button.
            if(permissionState.status.shouldShowRationale){
                ButtonSolidSecondaryMedium(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.request_permission_button),
                    onClick = {
                        permissionState.launchPermissionRequest()
                    }
                )
            } else {
                ButtonOutlineDefaultMedium(modifier = Modifier.fillMaxWidth(), text = stringResource(
                    R.string.app_settings_button), onClick = { EmailIntents.openAppSettings(context) })
            }
        }
    }

    return permissionState
}
