/*
 * Creates HomeRootViewModel instances for ViewModelProvider by looking them up in the Kodein
 * container under the stored tag.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bs.JvmTypeToken
import bs.TypeTokenBinding
import bs.TypeTokens
import com.miletec.apps.ui.ralsarex.home.HomeRootViewModel
import org.kodein.di.DI
import org.kodein.di.direct

class HomeRootViewModelFactory(
    private val di: DI,
    private val tag: Any?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A fresh direct view of the container is obtained for each create call, so the lookup is
        // synchronous.
        val kodein = di.direct

        val typeToken = TypeTokens.typeToken(HomeRootViewModelTypeReference().superType) as JvmTypeToken<HomeRootViewModel>
        val key = TypeTokenBinding(
            typeToken,
            HomeRootViewModel::class.java
        )

        // modelClass plays no part; the result is always the instance bound for HomeRootViewModel
        // and the tag, where null means untagged.
        return kodein.Instance(key, tag) as T
    }
}
