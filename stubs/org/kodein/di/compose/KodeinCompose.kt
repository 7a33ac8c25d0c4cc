// Stands in for Kodein's Compose integration (kodein-di-framework-compose): the registry serves it only as 7.10.0,
// whose inline functions call Kodein 7.10's DIProperty API, which Kodein 7.20 no longer has. Only what the app calls:
// the DI of the composition (withDI, localDI), instances (rememberInstance, also with a factory argument) and view
// models (rememberViewModel).
package org.kodein.di.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.kodein.di.DI
import org.kodein.di.LazyDelegate
import org.kodein.di.direct
import org.kodein.di.instance

/** The DI container of the composition, as [withDI] provides it. */
val LocalDI: ProvidableCompositionLocal<DI> = compositionLocalOf { error("No DI container in this composition: wrap it in withDI") }

/** The DI container that the nearest [withDI] provides. */
@Composable
fun localDI(): DI = LocalDI.current

/** Runs [content] with [di] as the composition's container. */
@Composable
fun withDI(di: DI, content: @Composable () -> Unit) = CompositionLocalProvider(LocalDI provides di) { content() }

/** Runs [content] with a container made of [diModules]. */
@Composable
fun withDI(vararg diModules: DI.Module, content: @Composable () -> Unit) =
    withDI(remember { DI { importAll(*diModules) } }, content)

/** The instance of [T] (under [tag]) in the composition's container, looked up on first use. */
@Composable
inline fun <reified T : Any> rememberInstance(tag: Any? = null): LazyDelegate<T> {
    val di = localDI()
    return remember(di, tag) { di.instance<T>(tag) }
}

/** The instance of [T] (under [tag]) that the container's factory or multiton makes from the argument [arg] gives. */
@Composable
inline fun <reified A : Any, reified T : Any> rememberInstance(tag: Any? = null, noinline arg: () -> A): LazyDelegate<T> {
    val di = localDI()
    return remember(di, tag) { di.instance<A, T>(tag, arg) }
}

/**
 * The view model [VM] of the nearest view-model store owner; when the store has none yet, the composition's
 * container makes it (the binding under [tag]).
 */
@Composable
inline fun <reified VM : ViewModel> rememberViewModel(tag: Any? = null): ViewModelLazy<VM> {
    val owner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner in this composition" }
    val di = localDI()
    return remember(owner, di, tag) {
        ViewModelLazy(VM::class, { owner.viewModelStore }, {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = di.direct.instance<VM>(tag) as T
            }
        })
    }
}
