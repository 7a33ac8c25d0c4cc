/*
 * Shows the Firebase installation authentication token as a lazy-list row with a divider below; a
 * tap sends the row's label and the token to onCopy.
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

internal class FirebaseAuthTokenItem(
  private val onCopy: (String, String) -> Unit,
  private val userInfo: AboutUsViewData
) {
  /**
   * As a LazyItemScope extension, renderItem can only be called inside a lazy list item block; the
   * label string is repeated in the copy call and as the visible label.
   */
  @Composable
  fun LazyItemScope.renderItem() {
    ListItems.threeLinesTextListItem(
      modifier = Modifier.clickable {
        onCopy(
          "Firebase Installation Authentication Token",
          userInfo.firebaseInstallationAuthenticationToken
        )
      },
      label = "Firebase Installation Authentication Token",
      caption = userInfo.firebaseInstallationAuthenticationToken
    )
    Divider(
      modifier = Modifier.fillMaxWidth(),
      color = SchemeColors.overlayColor
    )
  }
}
