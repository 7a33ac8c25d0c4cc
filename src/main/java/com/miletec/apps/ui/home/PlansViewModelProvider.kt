package com.miletec.apps.ui.home

import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.plans.PlansViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.n_2
import lq.q_2

// Builds the view model by resolving each constructor dependency from the DI container by its type token.
object PlansViewModelProvider : (NoArgBindingDI<*>) -> PlansViewModel {
    /**
     * Named token subclasses keep UserStore, PrepaidBalanceStore and Dispatcher in their superclass
     * signatures past erasure.
     */
    class PlansUserStoreTypeToken : n_2<UserStore>()
    class PlansPrepaidStoreTypeToken : n_2<PrepaidBalanceStore>()
    class PlansContextTypeToken : n_2<Dispatcher>()

    override fun invoke(bindViewModel: NoArgBindingDI<*>): PlansViewModel {
        /**
         * Each call builds a new view model; lookups run in constructor parameter order, each
         * token with the class of its type argument.
         */
        return PlansViewModel(
            bindViewModel.Instance(d_2(q_2.e(PlansUserStoreTypeToken().superType), UserStore::class.java), null),
            bindViewModel.Instance(d_2(q_2.e(PlansPrepaidStoreTypeToken().superType), PrepaidBalanceStore::class.java), null),
            bindViewModel.Instance(d_2(q_2.e(PlansContextTypeToken().superType), Dispatcher::class.java), null)
        )
    }
}
