/*
 * Supplies the logout warning body, a title and a message from string resources, as one composable
 * lambda for a material dialog.
 */
package account.screen

import androidx.compose.runtime.Composable
import es.joimobile.mijoimobile.R
import com.vanpra.composematerialdialogs.MaterialDialogScope
import com.vanpra.composematerialdialogs.message
import com.vanpra.composematerialdialogs.title

object AccountComposables {

    private val logoutWarningContent: @Composable MaterialDialogScope.() -> Unit =
        {
            title(res = R.string.logout_warning_title)
            message(res = R.string.logout_warning_text)
        }

    /**
     * Returns the same stored lambda on each read, so every caller shares one instance.
     */
    val getLogoutWarningContent: @Composable MaterialDialogScope.() -> Unit
        get() = logoutWarningContent
}
