/*
 * Shows the push notifications SDK device ID as a lazy-list row and passes the label and the ID to
 * onCopy on tap.
 */
package aboutus.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.listitems.ListItems
import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewData

internal class PushDeviceIdItem(
  private val onCopy: (String, String) -> Unit,
  private val userInfo: AboutUsViewData
) {
  @Composable
  fun LazyItemScope.renderItem() {
    // Only the list item is emitted here; no divider follows this row.
    ListItems.threeLinesTextListItem(
      modifier = Modifier.clickable {
        onCopy(
          "Push Notifications SDK Device ID",
          userInfo.pushNotificationDeviceId
        )
      },
      label = "Push Notifications SDK Device ID",
      caption = userInfo.pushNotificationDeviceId
    )
  }
}
