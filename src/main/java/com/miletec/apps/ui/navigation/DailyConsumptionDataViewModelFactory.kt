/*
 * Builds DailyConsumptionDataViewModel instances for ViewModelProvider by resolving them from
 * Kodein under the stored tag, not by calling a constructor.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionDataViewModel

import org.kodein.di.DI
import org.kodein.di.direct
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

class DailyConsumptionDataViewModelFactory(
    private val di: DI,
    private val tag: Any?
) : ViewModelProvider.Factory {

    // Resolves the view model from Kodein by its generic type token and the given tag.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Converts the superType of the TypeReference subclass into a Kodein type token for the
        // view model.
        val type = typeToken(DailyConsumptionDataViewModelType().superType)
            as JVMTypeToken<DailyConsumptionDataViewModel>
        // modelClass is never read, so the cast to T suits only requests for this view model.
        return di.direct.directDI.Instance(
            GenericJVMTypeTokenDelegate(type, DailyConsumptionDataViewModel::class.java),
            tag
        ) as T
    }
}
