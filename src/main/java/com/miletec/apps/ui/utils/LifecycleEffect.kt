package com.miletec.apps.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.miletec.apps.ui.base.BaseViewModel
import logging.AppLogger
import kotlin.reflect.full.functions

@Composable
fun LifecycleEffect(key: String? = null, effect: ObserverRegistry.() -> Unit) {
    val currentLifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
    val registryFactory = remember(effect) { { ObserverRegistry().also(effect) } }
    val registry by rememberUpdatedState(registryFactory)
    // The tag is fixed at first composition
    val rememberedKey = key?.let { remember { it } }

    // Keyed on the owner so that a new owner gets its own observer and the old one is removed.
    DisposableEffect(currentLifecycleOwner) {

        val lifecycle = currentLifecycleOwner.lifecycle
        val observer = LifecycleEventObserver { _, event ->
            AppLogger.logger.log("New lifecycle event $event, from tag ${rememberedKey ?: "null"}")
            // Each event builds a fresh registry from the latest effect; events with no callback
            // are ignored.
            registry().observers[event]?.release()
        }

        // Adding an observer replays events up to the lifecycle's current state, so ON_CREATE
        // still arrives when composed later.
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

@Composable
fun BaseViewModel<*>.trackViewModelLifecycle(
    key: String? = null,
    onCreated: () -> Unit = { },
    onDestroy: () -> Unit = { },
    vararg keys: Any?
) {
    val viewModel = this
    LifecycleEffect(key = key ?: viewModel::class.simpleName) {
        observers[Lifecycle.Event.ON_CREATE] = object : Releasable {

            override fun release() {
                // Looks up the view model's `setup` function and calls it reflectively with the given arguments
                val setupFunction =
                    viewModel::class.functions.firstOrNull { it.name == "setup" }
                AppLogger.logger.log("Calling setup for ${viewModel::class.simpleName}")
                // Only the first function named setup is used; if there is none, the call is
                // skipped but onCreated still runs.
                setupFunction?.call(viewModel, *keys)
                onCreated()
            }

        }

        observers[Lifecycle.Event.ON_DESTROY] = object : Releasable {

            override fun release() {
                AppLogger.logger.log("Closing viewModel ${viewModel::class.simpleName}")
                viewModel.close()
                onDestroy()
            }

        }

    }
}

/**
 * The same tracking for [viewModel], in the form with the view model passed in: [keys] are the
 * arguments of its setup.
 */
@Composable
fun trackViewModelLifecycle(viewModel: BaseViewModel<*>, vararg keys: Any?) {
    viewModel.trackViewModelLifecycle(keys = *keys)
}

/** [trackViewModelLifecycle] of [viewModel] under the name some screens call it: [keys] are its setup's arguments. */
@Composable
fun LifecycleEffect(viewModel: BaseViewModel<*>, vararg keys: Any?) {
    trackViewModelLifecycle(viewModel, *keys)
}
