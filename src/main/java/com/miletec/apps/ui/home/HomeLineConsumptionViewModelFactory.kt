/*
 * Builds a HomeLineConsumptionViewModel from four dependencies resolved from the Kodein direct
 * context: a Dispatcher, a ConsumptionStore, a PrepaidBalanceStore and a UserStore, passed
 * positionally in that order. The Dispatcher key comes from DailyConsumptionSourceToken, while the
 * three stores use HomeLine-prefixed tokens. Dispatcher tokens all capture the same type and none
 * of the lookups uses a tag, so any of them names the same binding.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.home.lines.HomeLineConsumptionViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

// Each dependency is looked up in the direct DI by its generic type token, without a tag.
internal object HomeLineConsumptionViewModelFactory :
    (NoArgBindingDI<*>) -> HomeLineConsumptionViewModel {
    /**
     * Each lookup creates a new token object, reads its superType, converts it with typeToken,
     * pairs it with the raw class and asks Instance for an untagged match. If any of the four
     * steps fails, construction stops before the ViewModel exists.
     */
    override fun invoke(bind: NoArgBindingDI<*>) = HomeLineConsumptionViewModel(
        bind.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(DailyConsumptionSourceToken().superType) as JVMTypeToken<Dispatcher>,
                Dispatcher::class.java
            ),
            null
        ) as Dispatcher,
        bind.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(HomeLineConsumptionStoreToken().superType) as JVMTypeToken<ConsumptionStore>,
                ConsumptionStore::class.java
            ),
            null
        ) as ConsumptionStore,
        bind.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(HomeLinePrepaidBalanceStoreToken().superType) as JVMTypeToken<PrepaidBalanceStore>,
                PrepaidBalanceStore::class.java
            ),
            null
        ) as PrepaidBalanceStore,
        bind.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(HomeLineUserStoreToken().superType) as JVMTypeToken<UserStore>,
                UserStore::class.java
            ),
            null
        ) as UserStore
    )
}
