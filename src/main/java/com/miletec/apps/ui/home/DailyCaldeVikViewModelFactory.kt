package com.miletec.apps.ui.home

import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.ui.home.dailyconsumption.DailyCaldeVikViewModel
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

// The store is looked up in the direct DI by its generic type token, without a tag.
internal object DailyCaldeVikViewModelFactory :
    (NoArgBindingDI<*>) -> DailyCaldeVikViewModel {
    /**
     * The store is the only argument; DailyCaldeVikStoreToken captures ConsumptionStore,
     * so superType is that type rather than the token class itself.
     */
    override fun invoke(bind: NoArgBindingDI<*>) = DailyCaldeVikViewModel(
        bind.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(DailyCaldeVikStoreToken().superType) as JVMTypeToken<ConsumptionStore>,
                ConsumptionStore::class.java
            ),
            null
        ) as ConsumptionStore
    )
}
