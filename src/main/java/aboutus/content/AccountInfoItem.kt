/*
 * Renders the account summary as one lazy-list row plus a full-width divider; tapping the row
 * passes the label and the formatted summary to onCopy.
 */
package aboutus.content

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.text.SchemeColors
import app.ui.listitems.ListItems
import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewData
import com.miletec.apps.ui.utils.formatSummary

internal class AccountInfoItem(
  private val userInfo: AboutUsViewData,
  private val context: Context,
  private val onCopy: (String, String) -> Unit
) {
  @Composable
  fun LazyItemScope.renderItem() {
    ListItems.threeLinesTextListItem(
      modifier = Modifier.clickable {
        // The summary is formatted again at tap time rather than captured from the caption, so the
        // copied text comes from the same userInfo and context as the visible caption.
        onCopy(
          "Account Info",
          userInfo.accountSummary.formatSummary(context)
        )
      },
      label = "Account Info",
      caption = userInfo.accountSummary.formatSummary(context)
    )
    Divider(
      modifier = Modifier.fillMaxWidth(),
      color = SchemeColors.overlayColor
    )
  }
}
