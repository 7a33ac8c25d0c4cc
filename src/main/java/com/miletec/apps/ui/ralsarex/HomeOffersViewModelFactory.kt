/*
 * Builds a HomeOffersViewModel inside a DI binding by resolving a dispatcher, a remote config
 * store, a user store and a LocaleController from the container. Each key is made from a
 * TypeReference subclass's superType, turned into a JvmTypeToken by TypeTokens and joined with the
 * raw class in a GenericTypeToken. Instance gets that key and a null tag, so only the type decides
 * which binding answers. Tokens that share a type, such as the several Dispatcher tokens,
 * therefore reach the same binding.
 */
package com.miletec.apps.ui.ralsarex

import org.kodein.di.bindings.NoArgBindingDI
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.home.offers.HomeOffersViewModel
import app.dispatch.Dispatcher
import locale.LocaleController
import types.GenericTypeToken
import types.JvmTypeToken
import types.TypeTokens

/**
 * Serves as the binding function, and invoke creates a new view model per call.
 */
class HomeOffersViewModelFactory : (NoArgBindingDI<*>) -> HomeOffersViewModel {
    // Each dependency is looked up in the container by its full generic type, without a tag.
    override fun invoke(p: NoArgBindingDI<*>) = p.run {
        // Arguments go in constructor order: dispatcher, remote config store, user store, locale
        // controller.
        HomeOffersViewModel(
                Instance(GenericTypeToken(TypeTokens.typeToken(HomeOffersDependencyTypeToken().superType) as JvmTypeToken<Dispatcher>, Dispatcher::class.java), null) as Dispatcher,
                Instance(GenericTypeToken(TypeTokens.typeToken(HomeOffersRemoteConfigStoreTypeToken().superType) as JvmTypeToken<RemoteConfigStore>, RemoteConfigStore::class.java), null) as RemoteConfigStore,
                Instance(GenericTypeToken(TypeTokens.typeToken(HomeOffersUserStoreTypeToken().superType) as JvmTypeToken<UserStore>, UserStore::class.java), null) as UserStore,
                Instance(GenericTypeToken(TypeTokens.typeToken(HomeOffersServiceTypeToken().superType) as JvmTypeToken<LocaleController>, LocaleController::class.java), null) as LocaleController
        )
    }

    /**
     * The factory carries no state, so this single object is enough.
     */
    companion object {
        val instance: HomeOffersViewModelFactory = HomeOffersViewModelFactory()
    }
}
