/*
 * Holds six empty composable lambdas as shared singletons; @JvmField exposes each one as a plain
 * static field with no getter.
 */
package app.ui.listitems

import androidx.compose.runtime.Composable

object GenericListItemsSingletons {
    @JvmField
    val lambda1: @Composable () -> Unit = {}

    @JvmField
    val lambda2: @Composable () -> Unit = {}

    @JvmField
    val lambda3: @Composable () -> Unit = {}

    @JvmField
    val lambda4: @Composable () -> Unit = {}

    @JvmField
    val lambda5: @Composable () -> Unit = {}

    @JvmField
    val lambda6: @Composable () -> Unit = {}
}
