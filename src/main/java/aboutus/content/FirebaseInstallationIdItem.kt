/*
 * Displays the Firebase installation ID in a lazy-list row followed by a divider, and forwards the
 * label and the ID to onCopy when tapped.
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

internal class FirebaseInstallationIdItem(
  private val onCopy: (String, String) -> Unit,
  private val userInfo: AboutUsViewData
) {
  @Composable
  fun LazyItemScope.renderItem() {
    ListItems.threeLinesTextListItem(
      modifier = Modifier.clickable {
        // onCopy receives the same text as the row label first and the ID shown as the caption
        // second.
        onCopy(
          "Firebase Installation ID",
          userInfo.firebaseInstallationId
        )
      },
      label = "Firebase Installation ID",
      caption = userInfo.firebaseInstallationId
    )
    // The divider spans the full width in the scheme overlay color, separating this row from the
    // next one.
    Divider(
      modifier = Modifier.fillMaxWidth(),
      color = SchemeColors.overlayColor
    )
  }
}
