/*
 * Supplies the app bottom bar as a reusable composable slot.
 */
package app.ui.composables

import androidx.compose.runtime.Composable
import com.miletec.apps.ui.navigation.AppBottomBar

object HomeComposables {

    val lambda1: @Composable () -> Unit = {
        AppBottomBar()
    }
}
