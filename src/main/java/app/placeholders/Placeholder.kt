/*
 * Shares a loading flag down the composition tree and draws shimmering placeholders over content
 * while that flag is set. The withLocalLoadingState providers set LocalLoadingState for their
 * content, either from a Resource or from a plain Boolean. Modifiers below them use
 * withPlaceholder, which reads the flag during composition and shows a placeholder when loading or
 * when forced. Outside any provider the flag defaults to false, so only force can show a
 * placeholder.
 */
package app.placeholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.RectangleShape
import app.text.AppColors
import mini.Resource
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

val LocalLoadingState = compositionLocalOf { false }

@Composable
fun withLocalLoadingState(resource: Resource<*>,
                          showWhenEmpty: Boolean = true,
                          content: @Composable () -> Unit) {
    // An empty resource also counts as loading unless showWhenEmpty is false. So a loaded resource
    // with no content still shows placeholders by default.
    CompositionLocalProvider(LocalLoadingState provides (resource.isLoading() || (showWhenEmpty && resource.isEmpty))) {
        content()
    }
}

@Composable
fun withLocalLoadingState(isLoading: Boolean,
                          content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalLoadingState provides isLoading) {
        content()
    }
}

/** The same provider for a plain loading flag, under the name the previews call it by. */
@Composable
fun withBooleanLoadingState(isLoading: Boolean, content: @Composable () -> Unit) =
    withLocalLoadingState(isLoading, content)

fun Modifier.withPlaceholder(force:Boolean = false,
                             shape: Shape = RectangleShape,
                             baseColor: Color = AppColors.palette.placeholder,
                             highlightColor: Color = AppColors.palette.placeholderHighlight,
                             options: MultiLinePlaceholderOptions? = null
) : Modifier {
    // composed is needed because LocalLoadingState.current can only be read during composition,
    // not when the modifier chain is built.
    return this.composed {
        // When options are given, Placeholder receives them. Otherwise accompanist's placeholder
        // draws a single shape with the same colours and shimmer.
        if (options != null) {
            Placeholder(
                visible = LocalLoadingState.current || force,
                color = baseColor,
                shape = shape,
                highlight = PlaceholderHighlight.shimmer(highlightColor),
                multiLineOptions = options
            )
        } else {
            placeholder(
                LocalLoadingState.current || force,
                baseColor,
                shape,
                PlaceholderHighlight.shimmer(highlightColor)
            )
        }
    }
}

/**
 * [withPlaceholder] under the name some screens call it by, with the multi-line options first.
 */
fun Modifier.placeholder(options: MultiLinePlaceholderOptions? = null): Modifier =
    withPlaceholder(options = options)
