package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bs.q_2
import com.miletec.apps.ui.ralsarex.lorrizo.WebViewLorriZoViewModel
import org.kodein.di.DI
import org.kodein.di.direct

/**
 * modelClass is ignored: every call returns the container's WebViewLorriZoViewModel for this
 * tag, cast unchecked to T, so it only suits that class.
 */
class WebViewLorriZoViewModelFactory(
    private val di: DI,
    private val tag: Any?
) : ViewModelProvider.Factory {
    // Looks the view model up in the DI container by its generic type and tag.
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        di.direct
            .directDI
            .Instance(
                bs.d_2(
                    q_2.e(WebViewLorriZoViewModelType().superType) as bs.i_2<WebViewLorriZoViewModel>,
                    WebViewLorriZoViewModel::class.java
                ),
                tag
            ) as T
}
