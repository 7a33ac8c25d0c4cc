/*
 * Shows a dialog that asks for the data-collection permissions and reports whether they were
 * granted. The dialog wraps MaterialDialog around the body from
 * DataCollectionPermissionsComposables, which stacks an image band over a title and body text. The
 * positive button launches the accompanist permission request. Once showDialog is true, an effect
 * passes allPermissionsGranted to the callback and hides the dialog state.
 */
package app.ralsarex.datacollection

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.permissions.rememberDataCollectionPermissionsState
import app.text.AppColors
import app.ui.backgrounds.DataCollectionPermissionsBackground
import app.ui.components.AppImage
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.Heading3
import app.ui.dialogs.MaterialDialog
import app.ui.dialogs.MaterialDialogState
import app.ui.dialogs.defaultDialogWidth
import app.ui.dialogs.positiveButton
import app.ui.spacers.VerticalSpacer
import com.google.accompanist.permissions.MultiplePermissionsState as a_2
import es.joimobile.mijoimobile.R

/**
 * The caller owns dialogState. showDialog and permissionState default to freshly remembered
 * values, so a caller that wants the result reported must pass its own showDialog and set it to
 * true.
 */
@Composable
fun DataCollectionPermissionsRequestDialog(
    dialogState: MaterialDialogState,
    showDialog: MutableState<Boolean> = remember { mutableStateOf(false) },
    permissionState: a_2 = rememberDataCollectionPermissionsState(),
    onFinishDataCollectionPermissionRequest: (Boolean) -> Unit
) {
    if (showDialog.value) {
        // Keyed on Unit, the effect runs once each time showDialog turns true: it reports
        // permissionState.allPermissionsGranted and then hides the dialog.
        LaunchedEffect(key1 = Unit) {
            // allPermissionsGranted is read when the effect starts, so it gives the grant state at
            // that moment and not any later change.
            onFinishDataCollectionPermissionRequest(permissionState.allPermissionsGranted)
            dialogState.hide()
        }
    }
    // This is true only when rendered in a preview or inspection tool. In that case the platform
    // default width and defaultDialogWidth replace the screen-based width.
    val isInPreviewMode = LocalInspectionMode.current
    // Outside preview, usePlatformDefaultWidth is false, so the screen-based width applies: a
    // 400dp-wide screen gives 400 * 0.95 = 380dp.
    MaterialDialog(
        dialogState = dialogState,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = isInPreviewMode
        ),
        /* The dialog width is based on the screen size. */
        width = if (isInPreviewMode) defaultDialogWidth() else (LocalConfiguration.current.screenWidthDp * 0.95).dp,
        buttons = {
            val buttonTextStyle = MaterialTheme.typography.button.copy(color = AppColors.palette.primary)
            positiveButton(textStyle = buttonTextStyle,
                onPositiveAcceptButtonClick = {
                    permissionState.launchMultiplePermissionRequest()
                },
                shouldDialogBeDismissedOnClick = true,
                positiveAcceptButtonText = R.string.home_permissions_request_ok)

            negativeButton(null, buttonTextStyle, R.string.home_permissions_request_cancel)
        },
        content = DataCollectionPermissionsComposables.permissionsDialogLambda
    )
}

@Composable
fun DataCollectionPermissionsRequestDialogContent(modifier: Modifier = Modifier) {
    // Vertical scrolling keeps the image and text reachable when the dialog is shorter than its
    // content. The test tag lets UI tests find the body.
    Column(modifier = modifier
        .verticalScroll(rememberScrollState())
        .testTag("dataCollectionPermissionsRequestDialog")
    ) {
        DataCollectionPermissionsRequestImageContainer(
            modifier = Modifier.fillMaxWidth(),
            R.drawable.img_permissions_dialog
        )

        VerticalSpacer(height = 24.dp)

        // The 24dp horizontal padding insets only the text, and the image above stays full width.
        // spacedBy puts 8dp between the title and the body.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Heading3(text = stringResource(id = R.string.home_permissions_request_title))
            BodyMediumEmphasisLeft(text = stringResource(R.string.home_permissions_request_body))
        }
    }
}

/**
 * Draws a fixed 180dp-high band. The background fills it and is given the same height, and the
 * 108dp image is centred on top because it is declared later in the Box.
 */
@Composable
fun DataCollectionPermissionsRequestImageContainer(modifier: Modifier = Modifier, @DrawableRes drawableRes: Int) {
    Box(modifier = modifier.height(180.dp), contentAlignment = Alignment.Center) {
        DataCollectionPermissionsBackground(modifier = Modifier.fillMaxSize(), backgroundImageHeight = 180.dp)
        // A null contentDescription makes accessibility services treat the image as decorative.
        AppImage(
            drawableId = drawableRes,
            contentDescription = null,
            modifier = Modifier.size(108.dp)
        )
    }
}
