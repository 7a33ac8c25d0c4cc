/*
 * Creates a LineDetailConsumptionViewModel for one line by resolving five stores and a dispatcher
 * from the Kodein binding context, each through its own type token with a null tag. The caller's
 * line id is not looked up in the container; it is passed straight through as the first
 * constructor argument. Because the object implements a two-argument function type, it can be
 * handed to code that expects a (BindingDI, String) lambda, and each invocation constructs a new
 * view model.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.bonus.BonusStore
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.widget.WidgetStore
import com.miletec.apps.ui.ralsarex.products.consumption.LineDetailConsumptionViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.BindingDI

object LineDetailConsumptionFactory : (BindingDI<*>, String) -> LineDetailConsumptionViewModel {
    /**
     * The casts to i_2 with a type argument cannot be checked at runtime because generics are
     * erased, so the unchecked-cast warning is silenced for this whole method.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(bindViewModelMultiton: BindingDI<*>, lineId: String): LineDetailConsumptionViewModel {
        // Get the store or any other object from the container.
        val consumptionStore: ConsumptionStore = bindViewModelMultiton.Instance(
            d_2(q_2.e(ConsumptionStoreTypeToken().superType) as i_2<ConsumptionStore>, ConsumptionStore::class.java),
            null)

        val userStore: UserStore = bindViewModelMultiton.Instance(
            d_2(q_2.e(UserStoreTypeToken().superType) as i_2<UserStore>, UserStore::class.java),
            null)

        val bonusStore: BonusStore = bindViewModelMultiton.Instance(
            d_2(q_2.e(BonusStoreTypeToken().superType) as i_2<BonusStore>, BonusStore::class.java),
            null)

        val prepaidBalanceStore: PrepaidBalanceStore = bindViewModelMultiton.Instance(
            d_2(q_2.e(PrepaidBalanceStoreTypeToken().superType) as i_2<PrepaidBalanceStore>, PrepaidBalanceStore::class.java),
            null)

        val widgetStore: WidgetStore = bindViewModelMultiton.Instance(
            d_2(q_2.e(WidgetStoreTypeToken().superType) as i_2<WidgetStore>, WidgetStore::class.java),
            null)

        // The dispatcher key comes from ConsumptionDispatcherTypeToken, while the resolved value
        // type is still Dispatcher.
        val dispatcher: Dispatcher = bindViewModelMultiton.Instance(
            d_2(q_2.e(ConsumptionDispatcherTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null)

        // Instantiate and return View Model.
        return LineDetailConsumptionViewModel(lineId, consumptionStore, userStore, bonusStore, prepaidBalanceStore, widgetStore, dispatcher)
    }
}
