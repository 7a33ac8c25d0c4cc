/*
 * Supplies EditRemoteConfigDataViewModel to Android's ViewModelProvider by resolving it from a
 * Kodein container, keyed by a generic type token and the stored tag.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.miletec.apps.ui.ralsarex.remoteconfig.EditRemoteConfigDataViewModel

import org.kodein.di.DI
import org.kodein.di.direct
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class EditRemoteConfigDataViewModelFactory(
    private val di: DI,
    private val tag: Any?
) : ViewModelProvider.Factory {
    // Resolves the view model from the DI container by its generic type and tag.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The token is built from the reference object's superType; modelClass is ignored, so
        // whatever class is requested, this view model is returned cast to T.
        val viewModelType =
            typeToken(EditRemoteConfigDataViewModelTypeReference.superType) as JVMTypeToken<EditRemoteConfigDataViewModel>
        return di.direct.directDI.Instance(
            GenericJVMTypeTokenDelegate(viewModelType, EditRemoteConfigDataViewModel::class.java),
            tag
        ) as T
    }
}
