package com.miletec.apps.ui.home

import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.ui.home.dailyconsumption.DailyConsumptionDataViewModel
import hq.k_2
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

// The store is looked up in the direct DI by its generic type token, without a tag.
internal object DailyConsumptionDataViewModelFactory :
    (k_2<*>) -> DailyConsumptionDataViewModel {
    /**
     * The sole argument is the ConsumptionStore looked up through DailyConsumptionDataStoreToken;
     * the cast is checked and throws ClassCastException on another type.
     */
    override fun invoke(bind: k_2<*>) = DailyConsumptionDataViewModel(
        bind.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(DailyConsumptionDataStoreToken().superType) as JVMTypeToken<ConsumptionStore>,
                ConsumptionStore::class.java
            ),
            null
        ) as ConsumptionStore
    )
}
