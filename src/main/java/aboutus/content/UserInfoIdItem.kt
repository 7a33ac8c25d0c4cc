/*
 * Displays the user info ID as a lazy-list row with a divider, and on tap forwards the fixed label
 * "User Info ID" and the ID to onCopy.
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

internal class UserInfoIdItem(
  private val onCopy: (String, String) -> Unit,
  private val userInfo: AboutUsViewData
) {
  @Composable
  fun LazyItemScope.renderItem() {
    ListItems.threeLinesTextListItem(
      modifier = Modifier.clickable {
        onCopy("User Info ID", userInfo.userInfoId)
      },
      label = "User Info ID",
      caption = userInfo.userInfoId
    )
    // The full-width divider in the overlay color separates this row from whatever the list
    // renders next.
    Divider(
      modifier = Modifier.fillMaxWidth(),
      color = SchemeColors.overlayColor
    )
  }
}
