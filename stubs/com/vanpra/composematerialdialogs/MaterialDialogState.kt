// Stands in for what compose-material-dialogs' later versions add and no registry serves:
// MaterialDialogState, rememberMaterialDialogState, MaterialDialogScope, the MaterialDialog(dialogState)
// composable and listItemsSingleChoice's selectionColor. The served 0.5.1 MaterialDialog class does the
// work: the state shows and hides it, its build() draws the dialog, and its title, message, list and
// button functions fill it.
package com.vanpra.composematerialdialogs

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.DialogProperties

/** The receiver of a dialog's content: 0.5.1's dialog, on which its title, message and lists are called. */
typealias MaterialDialogScope = MaterialDialog

class MaterialDialogState(initialValue: Boolean = false) {
    /** Whether the dialog is shown. */
    var showing: Boolean by mutableStateOf(initialValue)
        private set
    internal var dismissOnRequest = true
    private var dialog: MaterialDialog? = null

    fun show() {
        showing = true
        dialog?.show()
    }

    fun hide() {
        showing = false
        dialog?.hide(null)
    }

    /** The 0.5.1 dialog this state drives, made anew when the buttons' auto-dismissing changes. */
    internal fun dialog(autoDismiss: Boolean): MaterialDialog = dialog?.takeIf { it.isAutoDismiss() == autoDismiss }
        ?: MaterialDialog(autoDismiss) { if (dismissOnRequest) hide() }.also {
            dialog = it
            if (showing) it.show()
        }
}

@Composable
fun rememberMaterialDialogState(initialValue: Boolean = false): MaterialDialogState =
    remember { MaterialDialogState(initialValue) }

/**
 * Shows the dialog while dialogState is shown. 0.5.1 opens it with the default dialog properties, so a
 * dialog whose properties dismiss on neither back press nor outside click ignores both close requests.
 */
@Composable
fun MaterialDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    properties: DialogProperties = DialogProperties(),
    autoDismiss: Boolean = true,
    buttons: @Composable MaterialDialogButtons.() -> Unit = {},
    content: @Composable MaterialDialogScope.() -> Unit
) {
    dialogState.dismissOnRequest = properties.dismissOnBackPress || properties.dismissOnClickOutside
    dialogState.dialog(autoDismiss).build(buttons = buttons, content = content)
}

/** 0.5.1's single-choice list, its radio buttons drawn in selectionColor. */
@Composable
fun MaterialDialogScope.listItemsSingleChoice(
    list: List<String>,
    disabledIndices: Set<Int> = setOf(),
    initialSelection: Int? = null,
    waitForPositiveButton: Boolean = true,
    selectionColor: Color,
    onChoiceChange: (Int) -> Unit = {}
) {
    MaterialTheme(colors = MaterialTheme.colors.copy(secondary = selectionColor)) {
        listItemsSingleChoice(list, disabledIndices, initialSelection, waitForPositiveButton, onChoiceChange)
    }
}
