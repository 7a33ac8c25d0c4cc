package com.miletec.apps.ui.home

import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.ui.home.dailyconsumption.DailyConsumptionDataViewModel
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

// The store is looked up in the direct DI by its generic type token, without a tag.
internal object DailyConsumptionDataViewModelFactory :
    (NoArgBindingDI<*>) -> DailyConsumptionDataViewModel {
    /**
     * The sole argument is the ConsumptionStore looked up through DailyConsumptionDataStoreToken;
     * the cast is checked and throws ClassCastException on another type.
     */
    override fun invoke(bind: NoArgBindingDI<*>) = DailyConsumptionDataViewModel(
        bind.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(DailyConsumptionDataStoreToken().superType) as JVMTypeToken<ConsumptionStore>,
                ConsumptionStore::class.java
            ),
            null
        ) as ConsumptionStore
    )
}
