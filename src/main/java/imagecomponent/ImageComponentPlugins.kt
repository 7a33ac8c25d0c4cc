/*
 * Renders an image component's plugins for one load state. Each function reads the plugin list
 * only when the scope is a PluginHolder. It keeps only the plugins of that state's type and calls
 * each in list order with the given arguments.
 */
package imagecomponent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import hn.ImageOptions
import k1.ImageScope
import ln.ImagePlugin

/**
 * A scope that is not a PluginHolder yields an empty list, so no plugin is called; a null
 * throwable is forwarded unchanged.
 */
@Composable
internal fun ImageComponentScope.composeFailureStatePlugins(
    modifier: Modifier,
    imageOptions: ImageOptions,
    throwable: Throwable?
) {

    (if (this is PluginHolder) mutablePlugins else emptyList<ImagePlugin>())
        .filterIsInstance<ImagePlugin.FailurePlugin>()
        .forEach {
            it.d(modifier, imageOptions, throwable)
        }
}

@Composable
internal fun ImageComponentScope.composeLoadingStatePlugins(
    modifier: Modifier,
    imageOptions: ImageOptions
) {
    (if (this is PluginHolder) mutablePlugins else emptyList<ImagePlugin>())
        .filterIsInstance<ImagePlugin.LoadingPlugin>()
        .forEach {
            it.c(modifier, imageOptions)
        }
}

/**
 * data and imageScope may be null and reach every success plugin as given.
 */
@Composable
internal fun ImageComponentScope.composeSuccessStatePlugins(
    modifier: Modifier,
    data: Any?,
    imageOptions: ImageOptions,
    imageScope: ImageScope?
) {
    (if (this is PluginHolder) mutablePlugins else emptyList<ImagePlugin>())
        .filterIsInstance<ImagePlugin.SuccessPlugin>()
        .forEach {
            it.a(modifier, data, imageOptions, imageScope)
        }
}
