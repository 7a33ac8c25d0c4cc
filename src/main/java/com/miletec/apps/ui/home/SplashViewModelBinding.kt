/*
 * Builds a SplashViewModel from a Kodein no-arg binding context by resolving six dependencies in
 * sequence: Dispatcher, AppPreferencesStore, UserStore, AuthNStore, LocaleController and
 * RemoteConfigStore. Each key pairs a dedicated type-token subclass's superType, passed through
 * q_2.e and d_2, with the raw class. The values go positionally into the constructor, and the
 * companion exposes one shared stateless creator.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import com.miletec.apps.ui.onboarding.splash.SplashViewModel

import app.dispatch.Dispatcher

import org.kodein.di.bindings.NoArgBindingDI

import locale.LocaleController

import lq.d_2
import lq.i_2
import lq.q_2

internal class SplashViewModelBinding : Function1<NoArgBindingDI<*>, SplashViewModel> {
    /**
     * Lookups happen in the order written; the first type without a Kodein binding makes Instance
     * throw, so no later lookup runs and no view model is built.
     */
    override fun invoke(bindViewModel: NoArgBindingDI<*>): SplashViewModel {
        // Each dependency is resolved from the container by its full generic type, without a tag.
        val dispatcher: Dispatcher = bindViewModel.Instance(
            d_2(q_2.e(SplashViewModelAppTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null
        )
        val preferencesStore: AppPreferencesStore = bindViewModel.Instance(
            d_2(q_2.e(SplashViewModelPreferencesTypeToken().superType) as i_2<AppPreferencesStore>, AppPreferencesStore::class.java),
            null
        )
        val userStore: UserStore = bindViewModel.Instance(
            d_2(q_2.e(SplashViewModelUserStoreTypeToken().superType) as i_2<UserStore>, UserStore::class.java),
            null
        )
        val authNStore: AuthNStore = bindViewModel.Instance(
            d_2(q_2.e(SplashViewModelAuthNStoreTypeToken().superType) as i_2<AuthNStore>, AuthNStore::class.java),
            null
        )
        val localeController: LocaleController = bindViewModel.Instance(
            d_2(q_2.e(SplashViewModelServiceTypeToken().superType) as i_2<LocaleController>, LocaleController::class.java),
            null
        )
        val remoteConfigStore: RemoteConfigStore = bindViewModel.Instance(
            d_2(q_2.e(SplashViewModelRemoteConfigTypeToken().superType) as i_2<RemoteConfigStore>, RemoteConfigStore::class.java),
            null
        )
        // The argument order here must match the constructor's parameter order; because all six
        // types differ, a misplaced argument fails to compile.
        return SplashViewModel(
            dispatcher,
            preferencesStore,
            userStore,
            authNStore,
            localeController,
            remoteConfigStore
        )
    }

    companion object {
        /**
         * The class keeps no fields, so one instance is enough for every call.
         */
        val instance = SplashViewModelBinding()
    }
}
