package ui.localization

import androidx.compose.runtime.Composable
import app.settings.LocaleSelector
import app.text.PrimaryColor
import app.text.TextStyles
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.listItems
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
    // Both buttons share the styleE0Lower dialog colours.
    MaterialDialog(
        dialogState = dialogState,
        buttons = {
            val buttonColors = TextStyles.styleE0Lower.dialogColors
            positiveButton(buttonColors = buttonColors, textId = R.string.general_accept)
            negativeButton(buttonColors = buttonColors, textId = R.string.general_cancel)
        },
    ) {
        this.title(titleId = R.string.language_modal_title)
        // The callback hands the tapped position to selectLanguage, so localeList must follow the
        // order LocaleSelector indexes languages. selectedIndex is the row preselected when the
        // dialog opens.
        listItems(
            list = localeList,
            initialSelection = selectedIndex,
            colors = PrimaryColor.primaryColor

        ) { index ->
            localeTrait.selectLanguage(index)
        }
    }
}
