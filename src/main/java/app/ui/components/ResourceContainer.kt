/*
 * Draws one Resource as success content, an error screen, a placeholder or loading content inside
 * a centered Box. The incoming resource is first remapped so empty or failed states can become
 * loading, then handed to Crossfade, and the branch picked inside reads only the crossfaded value.
 * Retry clicks from the error UI reach the caller through onRetry.
 */
package app.ui.components

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.snap
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.placeholders.withLocalLoadingState
import errorscreen.ErrorScreen
import mini.Resource

@Composable
public fun <T : Any> ResourceContainer(
    modifier: Modifier = Modifier,
    resource: Resource<T>,
    onRetry: () -> Unit = {},
    placeholder: T? = null,
    showLoadingOnEmpty: Boolean = true,
    showLoadingOnFailure: Boolean = false,
    retryLoadingAware: Boolean = true,
    errorContent: @Composable ((Throwable, () -> Unit) -> Unit)? = { error, onRetryButtonClick ->
        ErrorScreen(
            throwable = error,
            onRetry = onRetryButtonClick,
        )
    },
    placeholderContent: @Composable (() -> Unit)? = null,
    // With no loading content, the content is drawn over the placeholder data while loading (in
    // its placeholder state), or nothing when there is no placeholder data.
    loadingContent: @Composable ((T?) -> Unit)? = null,
    content: @Composable (T) -> Unit = {},
) {
    // Empty or failed resources can be shown as loading instead
    val resourceToShow: Resource<T> = when {
        // With the default flags, an empty resource becomes loading, but a failure stays a failure
        // because showLoadingOnFailure defaults to false.
        showLoadingOnEmpty && resource.isEmpty -> Resource.loading()
        showLoadingOnFailure && resource.isFailure() -> Resource.loading()

        else -> resource
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // snap() makes each state change instant, so Crossfade here only keys the shown branch to
        // the current resource without a visible fade.
        Crossfade(
            targetState = resourceToShow,
            animationSpec = snap(),
            label = "resource_container",
        ) { currentResource ->
            withLocalLoadingState(
                currentResource,
                showWhenEmpty = showLoadingOnEmpty,
            ) {
                when {
                    // An empty resource reaches here only when showLoadingOnEmpty is false, and
                    // then placeholderContent is drawn if given, or nothing otherwise.
                    currentResource.isEmpty && !showLoadingOnEmpty ->
                        placeholderContent?.invoke()

                    // Any state that is neither empty-as-shown, success nor failure, such as
                    // loading, falls through to the else branch below.
                    currentResource.isSuccess() ->
                        content(currentResource.get())

                    currentResource.isFailure() -> {
                        // When errorContent is passed as null, a failed resource draws nothing
                        // here.
                        if (errorContent != null) {
                            ErrorScreenHandlerWrapperComposable(
                                errorContent = errorContent,
                                throwable = currentResource.exceptionOrNull()!!,
                                retryLoadingAware = retryLoadingAware,
                                onRetryButtonClick = onRetry,
                            )
                        }
                    }

                    else -> if (loadingContent != null) {
                        // loadingContent receives the placeholder even when it is null; with
                        // neither loadingContent nor a placeholder, nothing is drawn.
                        loadingContent(placeholder)
                    } else if (placeholder != null) {
                        content(placeholder)
                    }
                }
            }
        }
    }
}
