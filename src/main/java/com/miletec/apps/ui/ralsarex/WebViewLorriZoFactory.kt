/*
 * Builds a WebViewLorriZoViewModel from an AuthNStore, a UserStore and a Dispatcher resolved from
 * the Kodein binding context. Each key is a WebViewLorriZo-prefixed token plus its class literal,
 * looked up with no tag.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.lorrizo.WebViewLorriZoViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object WebViewLorriZoFactory : (NoArgBindingDI<*>) -> WebViewLorriZoViewModel {
    override fun invoke(bindViewModel: NoArgBindingDI<*>): WebViewLorriZoViewModel {
        // Get the store or any other object from the container.
        val authNStore: AuthNStore = bindViewModel.Instance(
            d_2(q_2.e(WebViewLorriZoAuthNStoreTypeToken().superType) as i_2<AuthNStore>, AuthNStore::class.java),
            null)

        // Other factories fetch the same UserStore type through their own token classes, so each
        // screen's lookup uses a distinct token class.
        val userStore: UserStore = bindViewModel.Instance(
            d_2(q_2.e(WebViewLorriZoUserStoreTypeToken().superType) as i_2<UserStore>, UserStore::class.java),
            null)

        val dispatcher: Dispatcher = bindViewModel.Instance(
            d_2(q_2.e(WebViewLorriZoDispatcherTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null)

        // Instantiate and return View Model.
        return WebViewLorriZoViewModel(authNStore, userStore, dispatcher)
    }
}
