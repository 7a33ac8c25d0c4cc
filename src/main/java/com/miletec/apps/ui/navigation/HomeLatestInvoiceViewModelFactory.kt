/*
 * Gives the ViewModel machinery the latest invoice view model by resolving it from a Kodein
 * container with a fixed type token and the tag passed in.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.miletec.apps.ui.ralsarex.home.header.latestinvoice.HomeLatestInvoiceViewModel

import org.kodein.di.DI
import org.kodein.di.direct
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

class HomeLatestInvoiceViewModelFactory(
    private val di: DI,
    private val tag: Any?,
) : ViewModelProvider.Factory {

    // The view model is resolved from the DI container by its type and tag; modelClass is not used.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
    ): T {
        val directDI = di.direct.directDI
        // A new type reference on each call supplies superType, from which the lookup token is
        // built.
        val typeToken = typeToken(HomeLatestInvoiceViewModelTypeReference().superType)
            as JVMTypeToken<HomeLatestInvoiceViewModel>
        // The cast to T is unchecked, since T is erased.
        return directDI.Instance(
            GenericJVMTypeTokenDelegate(typeToken, HomeLatestInvoiceViewModel::class.java),
            tag,
        ) as T
    }
}
