/*
 * Shows the name of the selected locale under a localized title in a lazy-list row, followed by a
 * divider; tapping calls onClick with no arguments.
 */
package aboutus.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.settings.LocaleViewData
import app.text.SchemeColors
import app.ui.listitems.ListItems
import es.joimobile.mijoimobile.R

internal class LanguageItem(
  private val localeViewData: LocaleViewData,
  private val onClick: () -> Unit
) {
  @Composable
  fun LazyItemScope.renderItem() {
    // The click goes through the list item's onClick parameter, not a clickable modifier, and the
    // title is resolved from string resources for the current locale.
    ListItems.threeLinesTextListItem(
      label = stringResource(R.string.aboutus_language_title),
      caption = localeViewData.selectedLocaleName,
      onClick = onClick
    )
    Divider(
      modifier = Modifier.fillMaxWidth(),
      color = SchemeColors.overlayColor
    )
  }
}
