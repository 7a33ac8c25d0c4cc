/*
 * Provides RecentActivityViewModel instances to ViewModelProvider by fetching them from Kodein
 * under the stored tag instead of constructing them.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.miletec.apps.ui.ralsarex.plans.recentactivity.RecentActivityViewModel

import org.kodein.di.DI
import org.kodein.di.direct
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

class RecentActivityViewModelFactory(
    private val di: DI,
    private val tag: Any?
) : ViewModelProvider.Factory {

    // Resolves the view model from Kodein by its generic type token and the given tag.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The superType of RecentActivityViewModelType becomes the Kodein type token for the
        // lookup.
        val type = typeToken(RecentActivityViewModelType().superType)
            as JVMTypeToken<RecentActivityViewModel>
        // Because modelClass is unused, the cast to T suits only requests for this view model.
        return di.direct.directDI.Instance(
            GenericJVMTypeTokenDelegate(type, RecentActivityViewModel::class.java),
            tag
        ) as T
    }
}
