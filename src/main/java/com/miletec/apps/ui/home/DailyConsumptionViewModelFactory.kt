/*
 * Builds a DailyConsumptionViewModel by resolving a Dispatcher and then a ConsumptionStore from
 * the Kodein direct context, and passes them to the constructor in that positional order. Each
 * generic type comes from the superType of a TypeReference subclass, is converted with typeToken,
 * and is paired with the raw class before the lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.ui.home.dailyconsumption.DailyConsumptionViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import bs.TypeReference
import org.kodein.type.typeToken

// Each dependency is looked up in the direct DI by its generic type token, without a tag.
internal object DailyConsumptionViewModelFactory :
    (NoArgBindingDI<*>) -> DailyConsumptionViewModel {
    /**
     * Both tokens here are anonymous TypeReference subclasses written inline, so each call creates
     * two fresh anonymous objects. The `as JVMTypeToken<...>` casts only check the JVMTypeToken
     * class, because the type argument is erased at runtime. Kotlin evaluates arguments left to
     * right, so a failed Dispatcher lookup stops construction before the store is resolved.
     */
    override fun invoke(bind: NoArgBindingDI<*>) = DailyConsumptionViewModel(
        bind.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(object : TypeReference<Dispatcher>() {}.superType) as JVMTypeToken<Dispatcher>,
                Dispatcher::class.java
            ),
            null
        ) as Dispatcher,
        bind.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(object : TypeReference<ConsumptionStore>() {}.superType) as JVMTypeToken<ConsumptionStore>,
                ConsumptionStore::class.java
            ),
            null
        ) as ConsumptionStore
    )
}
