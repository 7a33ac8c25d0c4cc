/*
 * Builds a LineDetailConsumptionViewModel from a Kodein binding context plus one String argument.
 * As a (BindingDI<*>, String) -> LineDetailConsumptionViewModel function value, it can stand in
 * for a lambda. The String is passed through untouched. The other five dependencies are resolved
 * through bindVM.Instance, using d_2 keys built from the LineDetail token classes' superType.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.bonus.BonusStore
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.products.consumption.LineDetailConsumptionViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.BindingDI
import lq.d_2
import lq.i_2
import lq.q_2

// Resolves each constructor dependency from the DI container by its generic type token.
object LineDetailConsumptionViewModelFactory : (BindingDI<*>, String) -> LineDetailConsumptionViewModel {
    /**
     * Order must match the constructor: arg, ConsumptionStore, UserStore, BonusStore,
     * PrepaidBalanceStore, Dispatcher. For example, invoke(di, "x") yields
     * LineDetailConsumptionViewModel("x", …) with the five resolved objects after it. A null or
     * mistyped lookup fails its as-cast.
     */
    override fun invoke(bindVM: BindingDI<*>, arg: String): LineDetailConsumptionViewModel =
        LineDetailConsumptionViewModel(
            arg,
            bindVM.Instance(
                d_2(q_2.e(LineDetailConsumptionStoreToken().superType) as i_2<ConsumptionStore>, ConsumptionStore::class.java),
                null,
            ) as ConsumptionStore,
            bindVM.Instance(
                d_2(q_2.e(LineDetailUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java),
                null,
            ) as UserStore,
            bindVM.Instance(
                d_2(q_2.e(LineDetailBonusStoreToken().superType) as i_2<BonusStore>, BonusStore::class.java),
                null,
            ) as BonusStore,
            bindVM.Instance(
                d_2(
                    q_2.e(LineDetailPrepaidBalanceStoreToken().superType) as i_2<PrepaidBalanceStore>,
                    PrepaidBalanceStore::class.java,
                ),
                null,
            ) as PrepaidBalanceStore,
            bindVM.Instance(
                d_2(q_2.e(LineDetailServiceTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
                null,
            ) as Dispatcher,
        )
}
