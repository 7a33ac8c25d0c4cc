package imagecomponent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun rememberImageComponent(
    block: @Composable PluginHolder.() -> Unit
): PluginHolder {
    // A new holder is built, and block runs on it, on every recomposition. Its list copies an
    // empty list, so it starts empty.
    val imageComponent = PluginHolder(mutableListOf())
        .let { PluginHolder(it.mutablePlugins.toMutableList()) }
        .also { block(it) }
    // remember is keyed on the current holder, so plugins configured on later recompositions are kept.
    return remember(imageComponent) { imageComponent }
}
