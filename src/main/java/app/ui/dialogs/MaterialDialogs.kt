package app.ui.dialogs

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

/** The app's dialogs are compose-material-dialogs' dialogs. */
typealias MaterialDialogState = com.vanpra.composematerialdialogs.MaterialDialogState

typealias MaterialDialogScope = com.vanpra.composematerialdialogs.MaterialDialogScope

typealias MaterialDialogButtons = com.vanpra.composematerialdialogs.MaterialDialogButtons

@Composable
fun rememberMaterialDialogState(initialValue: Boolean = false): MaterialDialogState =
    com.vanpra.composematerialdialogs.rememberMaterialDialogState(initialValue)

/** A dialog's width on this screen: four fifths of it, within Material's 280 to 560 dp. */
@Composable
fun defaultDialogWidth(): Dp =
    (LocalConfiguration.current.screenWidthDp * 0.8f).dp.coerceIn(280.dp, 560.dp)

/** Shows [content] and [buttons] in a dialog of the given [width] while [dialogState] is shown. */
@Composable
fun MaterialDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    properties: DialogProperties = DialogProperties(),
    width: Dp = defaultDialogWidth(),
    autoDismiss: Boolean = true,
    buttons: @Composable MaterialDialogButtons.() -> Unit = {},
    content: @Composable MaterialDialogScope.() -> Unit,
) {
    com.vanpra.composematerialdialogs.MaterialDialog(
        dialogState = dialogState,
        properties = properties,
        autoDismiss = autoDismiss,
        buttons = buttons,
    ) {
        val scope = this
        Box(Modifier.width(width)) { scope.content() }
    }
}

/**
 * The accepting button, labelled [positiveAcceptButtonText]: it runs [onPositiveAcceptButtonClick]
 * and closes the dialog when [shouldDialogBeDismissedOnClick].
 */
@Composable
fun MaterialDialogButtons.positiveButton(
    textStyle: TextStyle,
    onPositiveAcceptButtonClick: () -> Unit,
    shouldDialogBeDismissedOnClick: Boolean,
    @StringRes positiveAcceptButtonText: Int,
) {
    // 0.5.1's positiveButton(text, textStyle, res, disableDismiss, onClick)
    positiveButton(
        stringResource(positiveAcceptButtonText),
        textStyle,
        null,
        !shouldDialogBeDismissedOnClick,
        onPositiveAcceptButtonClick,
    )
}
