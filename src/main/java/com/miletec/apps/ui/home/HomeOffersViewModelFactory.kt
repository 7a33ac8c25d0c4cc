/*
 * Builds a new HomeOffersViewModel per invoke from four lookups in a fixed order: Dispatcher,
 * RemoteConfigStore, UserStore, LocaleController. The same order is used for the constructor, and
 * the object keeps no state.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.home.offers.HomeOffersViewModel

import org.kodein.di.bindings.NoArgBindingDI

import lq.d_2
import lq.i_2
import lq.q_2

import app.dispatch.Dispatcher
import ng.LocaleController

object HomeOffersViewModelFactory : (NoArgBindingDI<*>) -> HomeOffersViewModel {
  // Each dependency is resolved from the DI container by its generic type token.
  override fun invoke(bindViewModel: NoArgBindingDI<*>): HomeOffersViewModel {
    // Looked up first; if it fails, none of the other three lookups run.
    val dispatcher: Dispatcher = bindViewModel.Instance(d_2(q_2.e(HomeOffersContextTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java), null)
    // Uses a token class separate from the UserStore one, though both follow one pattern.
    val remoteConfigStore: RemoteConfigStore = bindViewModel.Instance(d_2(q_2.e(HomeOffersRemoteConfigStoreTypeToken().superType) as i_2<RemoteConfigStore>, RemoteConfigStore::class.java), null)
    // This UserStore token is distinct from the ForgotPassword, HomeDebt and Promotions ones.
    val userStore: UserStore = bindViewModel.Instance(d_2(q_2.e(HomeOffersUserStoreTypeToken().superType) as i_2<UserStore>, UserStore::class.java), null)
    // Only this factory requests LocaleController, via HomeOffersDependencyTypeToken.
    val storeLocaleController: LocaleController = bindViewModel.Instance(d_2(q_2.e(HomeOffersDependencyTypeToken().superType) as i_2<LocaleController>, LocaleController::class.java), null)
    // Positions match the lookup order above; moving a lookup doesn't change this call.
    return HomeOffersViewModel(dispatcher, remoteConfigStore, userStore, storeLocaleController)
  }
}
