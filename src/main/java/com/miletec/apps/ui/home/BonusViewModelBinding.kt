/*
 * Builds a BonusViewModel from a Kodein no-arg binding context. It resolves four dependencies in
 * turn: Dispatcher, LocaleController, UserStore and BonusStore. Each lookup key comes from a
 * matching type-token subclass's superType, passed through q_2.e and d_2 with the raw class. The
 * results go positionally into the constructor, and the companion holds one shared instance.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.bonus.BonusStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.bonus.BonusViewModel

import app.dispatch.Dispatcher

import org.kodein.di.bindings.NoArgBindingDI

import locale.LocaleController

import lq.d_2
import lq.i_2
import lq.q_2

internal class BonusViewModelBinding : Function1<NoArgBindingDI<*>, BonusViewModel> {
    /**
     * Lookups run in the listed order; if Kodein finds no binding for a type, Instance throws and
     * construction never happens.
     */
    override fun invoke(bindViewModel: NoArgBindingDI<*>): BonusViewModel {
        // Each dependency is resolved from the container by its full generic type, without a tag.
        val dispatcher: Dispatcher = bindViewModel.Instance(
                d_2(q_2.e(BonusViewModelAppTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
                null
        )
        val localeController: LocaleController = bindViewModel.Instance(
                d_2(q_2.e(BonusViewModelServiceTypeToken().superType) as i_2<LocaleController>, LocaleController::class.java),
                null
        )
        val userStore: UserStore = bindViewModel.Instance(
                d_2(q_2.e(BonusViewModelUserStoreTypeToken().superType) as i_2<UserStore>, UserStore::class.java),
                null
        )
        val bonusStore: BonusStore = bindViewModel.Instance(
                d_2(q_2.e(BonusViewModelBonusStoreTypeToken().superType) as i_2<BonusStore>, BonusStore::class.java),
                null
        )
        return BonusViewModel(
                dispatcher,
                localeController,
                userStore,
                bonusStore
        )
    }

    companion object {
        /**
         * The class keeps no fields, so this one object can serve every resolution.
         */
        val instance = BonusViewModelBinding()
    }
}
