/*
 * Renders the push notifications SDK device token in a lazy-list row with a full-width divider
 * beneath; tapping hands the label and the token to onCopy.
 */
package aboutus.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.text.SchemeColors
import app.ui.listitems.ListItems
import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewData

internal class PushTokenItem(
  private val onCopy: (String, String) -> Unit,
  private val userInfo: AboutUsViewData
) {
  @Composable
  fun LazyItemScope.renderItem() {
    ListItems.threeLinesTextListItem(
      modifier = Modifier.clickable {
        // The label string is repeated here, so onCopy gets the same name the user sees, paired
        // with the token shown as the caption.
        onCopy(
          "Push Notifications SDK Device Token",
          userInfo.pushNotificationDeviceToken
        )
      },
      label = "Push Notifications SDK Device Token",
      caption = userInfo.pushNotificationDeviceToken
    )
    Divider(
      modifier = Modifier.fillMaxWidth(),
      color = SchemeColors.overlayColor
    )
  }
}
