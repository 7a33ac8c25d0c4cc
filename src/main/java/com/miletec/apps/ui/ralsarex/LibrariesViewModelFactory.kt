/*
 * Builds a LibrariesViewModel by resolving its store and its dispatcher from the Kodein binding
 * context, then passing both to the constructor.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.libraries.LibrariesStore
import com.miletec.apps.ui.ralsarex.libraries.LibrariesViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object LibrariesViewModelFactory : (NoArgBindingDI<*>) -> LibrariesViewModel {
    override fun invoke(bindViewModel: NoArgBindingDI<*>): LibrariesViewModel {
        // Each lookup builds its key from a fresh token's superType and the class literal, and
        // passes a null tag, so only an untagged binding is requested.
        val store: LibrariesStore = bindViewModel.Instance(
            d_2(q_2.e(LibrariesStoreTypeToken().superType) as i_2<LibrariesStore>, LibrariesStore::class.java),
            null)

        val dispatcher: Dispatcher = bindViewModel.Instance(
            d_2(q_2.e(LibrariesDispatcherTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null)

        // Instantiate and return View Model.
        return LibrariesViewModel(store, dispatcher)
    }
}
