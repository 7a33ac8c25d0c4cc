/*
 * Shows a single-choice dialog of locale names with the current entry preselected, and passes the
 * chosen entry's index to the locale selector.
 */
package ui.localization

import androidx.compose.runtime.Composable
import app.settings.LocaleSelector
import app.text.PrimaryColor
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.listItemsSingleChoice
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import com.vanpra.composematerialdialogs.title
import es.joimobile.mijoimobile.R

@Composable
fun LanguageChangingDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    localeList: List<String>,
    selectedIndex: Int,
    localeTrait: LocaleSelector
) {
    MaterialDialog(
        dialogState = dialogState,
        buttons = {
            positiveButton(res = R.string.general_accept)
            negativeButton(res = R.string.general_cancel)
        },
    ) {
        this.title(res = R.string.language_modal_title)
        // The callback gets a position in localeList, so the selector must index languages in the
        // same order.
        listItemsSingleChoice(
            list = localeList,
            initialSelection = selectedIndex,
            selectionColor = PrimaryColor.primaryColor

        ) { index ->
            localeTrait.selectLanguage(index)
        }
    }
}
