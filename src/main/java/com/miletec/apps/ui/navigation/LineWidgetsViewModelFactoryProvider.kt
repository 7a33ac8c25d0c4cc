/*
 * Supplies a ViewModelProvider.Factory that builds LineWidgetsViewModel from the Kodein container
 * under the stored tag. Each invoke returns a new factory object, and each create call does its
 * own lookup. The factories share nothing except the DI and the tag.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.miletec.apps.ui.ralsarex.widgets.LineWidgetsViewModel
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.type.JVMTypeToken
import bs.TypeReference
import org.kodein.type.typeToken

private class LineWidgetsViewModelFactoryProvider(
    private val di: DI,
    private val tag: Any?,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The requested modelClass is ignored: create always returns the
                // LineWidgetsViewModel binding cast to T, and that cast is unchecked because of
                // type erasure.
                val activeSource = di.direct
                return activeSource.Instance(
                    bs.d_2(
                        typeToken(
                            object : TypeReference<LineWidgetsViewModel>() {}.superType,
                        ) as JVMTypeToken<LineWidgetsViewModel>,
                        LineWidgetsViewModel::class.java,
                    ),
                    tag,
                ) as T
            }
        }
}
