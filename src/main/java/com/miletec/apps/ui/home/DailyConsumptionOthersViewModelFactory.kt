package com.miletec.apps.ui.home

import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.ui.home.dailyconsumption.DailyConsumptionOthersViewModel
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

// The store is looked up in the direct DI by its generic type token, without a tag.
internal object DailyConsumptionOthersViewModelFactory :
    (NoArgBindingDI<*>) -> DailyConsumptionOthersViewModel {
    /**
     * Same shape as the other daily consumption factories; DailyConsumptionOthersStoreToken must
     * keep ConsumptionStore as its concrete type argument for superType to match.
     */
    override fun invoke(bind: NoArgBindingDI<*>) = DailyConsumptionOthersViewModel(
        bind.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(DailyConsumptionOthersStoreToken().superType) as JVMTypeToken<ConsumptionStore>,
                ConsumptionStore::class.java
            ),
            null
        ) as ConsumptionStore
    )
}
