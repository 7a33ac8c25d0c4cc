/*
 * Builds a BonusViewModel from a Kodein no-arg binding context by resolving a Dispatcher, a
 * LocaleController and a BonusStore. Each lookup follows the same steps. It reads a token
 * instance's superType and converts it with q_2.e. It pairs the result with the raw class in d_2
 * and asks Instance for it with a null tag. Finally it casts the result.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.bonus.BonusStore
import com.miletec.apps.ui.ralsarex.bonus.BonusViewModel
import app.dispatch.Dispatcher
import locale.LocaleController
import org.kodein.di.bindings.NoArgBindingDI

object BonusViewModelProvider : (NoArgBindingDI<*>) -> BonusViewModel {
    override fun invoke(bindViewModel: NoArgBindingDI<*>): BonusViewModel {
        // Type tokens are built from the captured generic supertype of each reference class
        val serviceType = q_2.e(BonusServiceToken().superType) as i_2<Dispatcher>
        val service = bindViewModel.Instance(
            d_2(serviceType, Dispatcher::class.java),
            null
        ) as Dispatcher
        val appTypeType = q_2.e(BonusAppTypeToken().superType) as i_2<LocaleController>
        val appType = bindViewModel.Instance(
            d_2(appTypeType, LocaleController::class.java),
            null
        ) as LocaleController
        val storeType = q_2.e(BonusStoreToken().superType) as i_2<BonusStore>
        val store = bindViewModel.Instance(
            d_2(storeType, BonusStore::class.java),
            null
        ) as BonusStore
        // The arguments are positional and follow the BonusViewModel constructor: dispatcher,
        // LocaleController, then store.
        return BonusViewModel(service, appType, store)
    }
}
