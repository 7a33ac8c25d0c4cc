/*
 * Hands the ViewModel machinery a data collection permission request view model, looked up in a
 * Kodein container by a fixed type token and the tag given at construction.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.miletec.apps.ui.ralsarex.datacollection.DataCollectionPermissionRequestViewModel

import org.kodein.di.DI
import org.kodein.di.direct
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

class DataCollectionPermissionRequestViewModelFactory(
    private val di: DI,
    private val tag: Any?,
) : ViewModelProvider.Factory {

    // The view model is resolved from the DI container by its type and tag; modelClass is not used.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
    ): T {
        val directDI = di.direct.directDI
        // Each call builds a new type reference and uses its superType as the lookup token.
        val typeToken = typeToken(DataCollectionPermissionRequestViewModelTypeReference().superType)
            as JVMTypeToken<DataCollectionPermissionRequestViewModel>
        // The cast to T is unchecked, since T is erased.
        return directDI.Instance(
            GenericJVMTypeTokenDelegate(typeToken, DataCollectionPermissionRequestViewModel::class.java),
            tag,
        ) as T
    }
}
