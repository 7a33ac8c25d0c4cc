package app.ui.components

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.snap
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.placeholders.withLocalLoadingState
import errorscreen.ErrorScreenHandlerWrapperComposable
import mini.Resource

@Composable
public fun <T : Any> ResourceContainer(
    modifier: Modifier = Modifier,
    resource: Resource<T>,
    onRetryButtonClick: () -> Unit = {},
    initialData: T? = null,
    showLoadingOnEmpty: Boolean = true,
    showLoadingOnFailure: Boolean = false,
    retryLoadingAware: Boolean = true,
    errorContent: @Composable ((Throwable, () -> Unit) -> Unit)? = { error, onRetryButtonClick ->
        ErrorScreenDefaults(
            error = error,
            onRetryButtonClick = onRetryButtonClick,
        )
    },
    placeholderContent: @Composable (() -> Unit)? = null,
    successContent: @Composable (T) -> Unit = {},
    loadingContent: @Composable ((T?) -> Unit)? = if (initialData == null) {
        // With no initialData there is nothing to show while loading. Otherwise successContent is
        // reused, and the !! holds because the only call passes initialData, which is non-null
        // whenever this default is built.
        null
    } else {
        { data ->
            successContent(data!!)
        }
    },
) {
    // Empty or failed resources can be shown as loading instead
    val resourceToShow: Resource<T> = when {
        // The empty check comes first, so an empty resource becomes loading whenever
        // showLoadingOnEmpty is set, whatever showLoadingOnFailure says.
        showLoadingOnEmpty && resource.isEmpty() -> Resource.loading()
        showLoadingOnFailure && resource.isFailure() -> Resource.loading()

        else -> resource
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // snap() makes the switch between states instant, with no fade.
        Crossfade(
            targetState = resourceToShow,
            animationSpec = snap(),
            label = "resource_container",
        ) { currentResource ->
            currentResource.withLocalLoadingState(
                enabled = showLoadingOnEmpty,
            ) {
                when {
                    // An empty resource reaches here only when showLoadingOnEmpty is false, and
                    // then placeholderContent must be non-null or this throws.
                    currentResource.isEmpty() && !showLoadingOnEmpty ->
                        placeholderContent!!()

                    currentResource.isSuccess() ->
                        successContent(currentResource.get())

                    currentResource.isFailure() -> {
                        if (errorContent != null) {
                            ErrorScreenHandlerWrapperComposable(
                                errorContent = errorContent,
                                throwable = currentResource.exceptionOrNull()!!,
                                retryLoadingAware = retryLoadingAware,
                                onRetryButtonClick = onRetryButtonClick,
                            )
                        }
                        if (errorContent != null) {
                            errorContent(
                                currentResource.exceptionOrNull()!!,
                                onRetryButtonClick,
                            )
                        }
                    }

                    else -> loadingContent?.invoke(initialData)
                }
            }
        }
    }
}
