package app.ui.components

import androidx.compose.runtime.Composable

@Suppress("ClassName", "PrivatePropertyName")
internal object TopAppBarSingletons {
    /**
     * Empty composable content; invoking it emits nothing into the receiver scope.
     */
    val `lambda-1`: @Composable c0.u0_2.() -> Unit = {}
}
