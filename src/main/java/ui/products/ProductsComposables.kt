/*
 * Holds two composable lambdas: one draws the app bottom bar, the other draws nothing.
 */
package ui.products

import androidx.compose.runtime.Composable
import com.miletec.apps.ui.navigation.AppBottomBar

internal object ProductsComposables {

    val appBottomBarLambda = @Composable {
        AppBottomBar()
    }

    val emptyContentLambda = @Composable {}
}
