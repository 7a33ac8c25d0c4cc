/*
 * Exposes the app bottom bar as one stored composable lambda that is read through a getter.
 */
package account.screen

import androidx.compose.runtime.Composable
import com.miletec.apps.ui.navigation.AppBottomBar

object AccountScreenComposables {

    private val bottomBarContent: @Composable () -> Unit =
        {
            AppBottomBar()
        }

    val getBottomBarContent: @Composable () -> Unit
        get() = bottomBarContent
}
